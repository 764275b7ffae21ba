package com.jq.printer;

// Stand-in for the JQ (济强) SDK's model list (not served by any registry): the one model the app names.
public class Printer_define {
    public enum PRINTER_MODEL {JLP351}
}
