package com.qualaro.wtcpdriver.print.enums;

/**
 * name() returns these Chinese identifiers; the trailing comments are not constant names.
 */
public enum Printer_TYPE {
	芝柯, //scj
	芝柯IPL, //scjipl
	得实, //dsj
	济强, // js
	商米, // shangmi
	汉印, // hanyin
	佳博, // jiabo
	富士通, // fsf
	启锐, // qirui
	芯烨; // xinye

}
