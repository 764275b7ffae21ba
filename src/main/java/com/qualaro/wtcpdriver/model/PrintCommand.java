/*
 * Describes a print job as a BaseModel whose constructor sets TableName to "PrintCommand". Its
 * fields are public and are also wrapped by getters and setters. Template and kz have no
 * accessors, so code reads and writes them directly.
 */
package com.qualaro.wtcpdriver.model;

import com.alibaba.fastjson.JSONObject;

public class PrintCommand extends BaseModel {
    public int Type = 0;
    /**
     * Count and FirstNum default to 1; the other ints default to 0.
     */
    public int Count = 1;
    public int FirstNum = 1;
    public String Message = "";
    public String Template = "";
    public JSONObject kz;
    public int current = 0;
    public int State = 0;
    public PrintCommand() {
        TableName = "PrintCommand";
    }

    public int getCount() {
        return Count;
    }

    public int getCurrent() {
        return current;
    }

    public int getFirstNum() {
        return FirstNum;
    }

    public String getMessage() {
        return Message;
    }

    public int getState() {
        return State;
    }

    public int getType() {
        return Type;
    }

    @Override
    public String getfilterStr() {
        // Returns an empty string, where the other models return null.
        return "";
    }

    public void setCount(int count) {
        Count = count;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setFirstNum(int firstNum) {
        FirstNum = firstNum;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setState(int state) {
        State = state;
    }
    public void setType(int type) {
        Type = type;
    }

    @Override
    public String toString() {
        // Returns only Message, so string concatenation and logging show just the message text.
        return Message;
    }
}
