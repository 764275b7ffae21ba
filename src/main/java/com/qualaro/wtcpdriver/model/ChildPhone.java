/*
 * Holds one sub-account phone entry: an id, a number, two integer flags and an in-memory checked
 * state, all read and written through plain accessors. getfilterStr returns null.
 */
package com.qualaro.wtcpdriver.model;

/**
 * 描述：子账号实体类
 */

public class ChildPhone extends BaseModel {

    private String id = "";
    private String mb = "";
    private int main = 0;
    private int is_default = 0;
    /**
     * Starts false. The getter is isCheck and the setter is setCheck, following the usual boolean
     * accessor naming.
     */
    private boolean isCheck = false;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public String getfilterStr() {
        return null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMb() {
        return mb;
    }

    public void setMb(String mb) {
        this.mb = mb;
    }

    public int getMain() {
        return main;
    }

    public void setMain(int main) {
        this.main = main;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
}
