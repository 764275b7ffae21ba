package com.qualaro.wtcpdriver.widget;
