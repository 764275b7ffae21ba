/*
 * Holds one record as twelve String fields, each starting as an empty string and read or replaced
 * through its own getter and setter, with no validation and no field derived from another. Besides
 * the accessors, only getfilterStr, which always returns an empty string, and toString, which
 * renders the fields as quoted name and value pairs, produce output.
 */
package com.qualaro.wtcpdriver.model;

public class FeedbackRecord extends BaseModel {
    /**
     * Defaulting every field to "" means a fresh record prints and compares without null checks; a
     * setter given null still stores it, after which the matching getter returns null and toString
     * prints the word null.
     */
    private String question_type = "", create_user_detail = "", question_state = "", imagepath = "", answer_content = "", create_user = "", id = "", ord_id = "", question_msg = "", create_time = "", question_from = "", create_time_detail = "";

    public String getAnswer_content() {
        return answer_content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_time_detail() {
        return create_time_detail;
    }

    public String getCreate_user() {
        return create_user;
    }

    public String getCreate_user_detail() {
        return create_user_detail;
    }

    public String getId() {
        return id;
    }

    public String getImagepath() {
        return imagepath;
    }

    public String getOrd_id() {
        return ord_id;
    }

    public String getQuestion_from() {
        return question_from;
    }

    public String getQuestion_msg() {
        return question_msg;
    }

    public String getQuestion_state() {
        return question_state;
    }

    public String getQuestion_type() {
        return question_type;
    }

    @Override
    public String getfilterStr() {
        return "";
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_time_detail(String create_time_detail) {
        this.create_time_detail = create_time_detail;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public void setCreate_user_detail(String create_user_detail) {
        this.create_user_detail = create_user_detail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public void setOrd_id(String ord_id) {
        this.ord_id = ord_id;
    }

    public void setQuestion_from(String question_from) {
        this.question_from = question_from;
    }

    public void setQuestion_msg(String question_msg) {
        this.question_msg = question_msg;
    }

    public void setQuestion_state(String question_state) {
        this.question_state = question_state;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order but leaves out create_time_detail, so two records
        // differing only in that field produce identical text; for example a record with id "7"
        // and everything else default prints id='7' among empty quoted values.
        return "FeedbackRecord{" +
                "question_type='" + question_type + '\'' +
                ", create_user_detail='" + create_user_detail + '\'' +
                ", question_state='" + question_state + '\'' +
                ", imagepath='" + imagepath + '\'' +
                ", answer_content='" + answer_content + '\'' +
                ", create_user='" + create_user + '\'' +
                ", id='" + id + '\'' +
                ", ord_id='" + ord_id + '\'' +
                ", question_msg='" + question_msg + '\'' +
                ", create_time='" + create_time + '\'' +
                ", question_from='" + question_from + '\'' +
                '}';
    }
}
