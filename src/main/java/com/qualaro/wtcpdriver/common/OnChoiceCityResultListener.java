package com.qualaro.wtcpdriver.common;

import com.qualaro.wtcpdriver.model.ChoiceCity;

/**
 * Reports the city picked from the search results.
 */
public interface OnChoiceCityResultListener {
    void onChoiceCityResult(int CityType, String CityCode, ChoiceCity choiceCity);
}
