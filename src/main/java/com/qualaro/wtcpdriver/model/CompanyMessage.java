/*
 * Holds one message posted under a company: its own id, the company id, pid and root_id, the
 * sender's and the replying user's id, name, head value and content, a praise count, and a
 * my_praise value. All fifteen fields are strings that start empty and pass through their getters
 * and setters unchanged. toString lists every field in declaration order for logging, and
 * getfilterStr returns an empty string.
 */
package com.qualaro.wtcpdriver.model;

public class CompanyMessage extends BaseModel {


    private String create_time = "";
    private String reply_user_id = "";
    private String com_id = "";
    private String reply_user_name = "";
    private String pid = "";
    private String reply_user_content = "";
    private String reply_user_head = "";
    private String sender_user_name = "";
    private String sender_user_head = "";
    /**
     * praise_num is text, so updating the count locally means parsing it, adding to it and writing
     * the result back through setPraise_num; the empty default holds no number to parse.
     */
    private String praise_num = "";
    private String sender_content = "";
    private String root_id = "";
    /**
     * my_praise is text as well, so checking it needs equals against the expected string rather
     * than a boolean test.
     */
    private String my_praise = "";
    private String sender_user_id = "";
    private String id = "";

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getReply_user_id() {
        return reply_user_id;
    }

    public void setReply_user_id(String reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getReply_user_name() {
        return reply_user_name;
    }

    public void setReply_user_name(String reply_user_name) {
        this.reply_user_name = reply_user_name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getReply_user_content() {
        return reply_user_content;
    }

    public void setReply_user_content(String reply_user_content) {
        this.reply_user_content = reply_user_content;
    }

    public String getReply_user_head() {
        return reply_user_head;
    }

    public void setReply_user_head(String reply_user_head) {
        this.reply_user_head = reply_user_head;
    }

    public String getSender_user_name() {
        return sender_user_name;
    }

    public void setSender_user_name(String sender_user_name) {
        this.sender_user_name = sender_user_name;
    }

    public String getSender_user_head() {
        return sender_user_head;
    }

    public void setSender_user_head(String sender_user_head) {
        this.sender_user_head = sender_user_head;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getSender_content() {
        return sender_content;
    }

    public void setSender_content(String sender_content) {
        this.sender_content = sender_content;
    }

    public String getRoot_id() {
        return root_id;
    }

    public void setRoot_id(String root_id) {
        this.root_id = root_id;
    }

    public String getMy_praise() {
        return my_praise;
    }

    public void setMy_praise(String my_praise) {
        this.my_praise = my_praise;
    }

    public String getSender_user_id() {
        return sender_user_id;
    }

    public void setSender_user_id(String sender_user_id) {
        this.sender_user_id = sender_user_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Each value is wrapped in single quotes, so an empty field prints as '' and a field set to
     * null prints as 'null', which keeps the two cases apart in a log.
     */
    @Override
    public String toString() {
        return "CompanyMessage{" +
                "create_time='" + create_time + '\'' +
                ", reply_user_id='" + reply_user_id + '\'' +
                ", com_id='" + com_id + '\'' +
                ", reply_user_name='" + reply_user_name + '\'' +
                ", pid='" + pid + '\'' +
                ", reply_user_content='" + reply_user_content + '\'' +
                ", reply_user_head='" + reply_user_head + '\'' +
                ", sender_user_name='" + sender_user_name + '\'' +
                ", sender_user_head='" + sender_user_head + '\'' +
                ", praise_num='" + praise_num + '\'' +
                ", sender_content='" + sender_content + '\'' +
                ", root_id='" + root_id + '\'' +
                ", my_praise='" + my_praise + '\'' +
                ", sender_user_id='" + sender_user_id + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    /**
     * Returns an empty string rather than null, the same as CompanyInformation and ChoiceCity.
     */
    @Override
    public String getfilterStr() {
        return "";
    }

}
