/*
 * Holds one comment record with its own mail_id, an article_id, a root_id and a parent_id, plus
 * the sender's and receiver's id, name and head value and the message text. None of the fields has
 * an initializer, so the string fields read null and is_del, is_top and is_read read 0 until set.
 * Each field passes unchanged through its getter and setter, and getfilterStr returns null.
 */
package com.qualaro.wtcpdriver.model;

public class Comment extends BaseModel {

    private String root_id;
    private String article_id;
    private String message_content;
    private String receiver_name;
    private String sender_name;
    private String sender_head;
    private String mail_id;
    private String create_time;
    /**
     * sender_id and receiver_id are strings, so comparing them needs equals rather than ==, and
     * either may be null if it was never set.
     */
    private String sender_id;
    private String parent_id;
    private String receiver_head;
    /**
     * is_del, is_top and is_read are ints, not booleans, so a setter stores any value it is
     * passed, not only 0 and 1.
     */
    private int is_del;
    private String receiver_id;
    private int is_top;
    private int is_read;

    public String getRoot_id() {
        return root_id;
    }

    public void setRoot_id(String root_id) {
        this.root_id = root_id;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_head() {
        return sender_head;
    }

    public void setSender_head(String sender_head) {
        this.sender_head = sender_head;
    }

    public String getMail_id() {
        return mail_id;
    }

    public void setMail_id(String mail_id) {
        this.mail_id = mail_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getReceiver_head() {
        return receiver_head;
    }

    public void setReceiver_head(String receiver_head) {
        this.receiver_head = receiver_head;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    /**
     * Returns null, so any caller filtering on this value must handle null for this model.
     */
    @Override
    public String getfilterStr() {
        return null;
    }
}
