// Stand-in for the AMap input tips query; the city only biases AMap's tips, so it is not used.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
    }
}
