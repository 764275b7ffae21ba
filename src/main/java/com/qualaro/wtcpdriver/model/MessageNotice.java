/*
 * Data holder for a message notice record, read and written only through getter and setter pairs
 * with no logic between fields. It keeps two parallel sets of text fields, the msg group and the
 * notice group, alongside an id, a reader id, a read flag and two counters. Each setter writes
 * only its own field, so the two groups are never kept in step here. getfilterStr is overridden to
 * return null.
 */
package com.qualaro.wtcpdriver.model;

public class MessageNotice extends BaseModel {
    /**
     * id
     */
    private int id;

    /**
     * 消息类型
     */
    private String msgtype;

    /**
     * 消息主题
     */
    private String msgtitle;

    /**
     * 消息内容
     */
    private String msgcontent;

    /**
     * 消息发送时间
     */
    private String msgdate;

    /**
     * 消息接收人员id
     */
    private String userid;

    /**
     * 是否已读
     */
    private int isread = 0;

    /**
     * 消息总数
     */
    private int cnt = 0;

    /**
     * 消息类型
     */
    private String noticetype;

    /**
     * 消息图片
     */
    private String noticeimg;

    /**
     * 消息主题
     */
    private String noticetitle;

    /**
     * 消息内容
     */
    private String noticecontent;

    /**
     * 消息发送时间
     */
    private String noticedate;

    /**
     * 跳转链接
     */
    private String noticeurl;


    /**
     * 总记录数量
     */
    private int RecordCount = 0;

    /**
     * Returns 0 until setCnt is called, because the field starts at 0 rather than being left
     * unset.
     */
    public int getCnt() {
        return cnt;
    }

    public int getId() {
        return id;
    }

    /**
     * The read flag is an int, not a boolean, and starts at 0; any integer a caller passes to
     * setIsread is stored unchanged.
     */
    public int getIsread() {
        return isread;
    }

    public String getMsgcontent() {
        return msgcontent;
    }

    public String getMsgdate() {
        return msgdate;
    }

    public String getMsgtitle() {
        return msgtitle;
    }

    public String getMsgtype() {
        return msgtype;
    }

    /**
     * The notice fields are separate from the msg fields, so setting noticetitle leaves msgtitle
     * untouched, and the reverse holds too.
     */
    public String getNoticecontent() {
        return noticecontent;
    }

    public String getNoticedate() {
        return noticedate;
    }

    public String getNoticeimg() {
        return noticeimg;
    }

    public String getNoticetitle() {
        return noticetitle;
    }

    public String getNoticetype() {
        return noticetype;
    }

    public String getNoticeurl() {
        return noticeurl;
    }

    /**
     * Reads the capitalised RecordCount field, which starts at 0 and changes only through
     * setRecordCount.
     */
    public int getRecordCount() {
        return RecordCount;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Returns null rather than a filter string, so code calling getfilterStr through the BaseModel
     * type must handle null for this class.
     */
    @Override
    public String getfilterStr() {
        return null;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public void setMsgcontent(String msgcontent) {
        this.msgcontent = msgcontent;
    }

    public void setMsgdate(String msgdate) {
        this.msgdate = msgdate;
    }

    public void setMsgtitle(String msgtitle) {
        this.msgtitle = msgtitle;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public void setNoticecontent(String noticecontent) {
        this.noticecontent = noticecontent;
    }

    public void setNoticedate(String noticedate) {
        this.noticedate = noticedate;
    }

    public void setNoticeimg(String noticeimg) {
        this.noticeimg = noticeimg;
    }

    public void setNoticetitle(String noticetitle) {
        this.noticetitle = noticetitle;
    }

    public void setNoticetype(String noticetype) {
        this.noticetype = noticetype;
    }

    public void setNoticeurl(String noticeurl) {
        this.noticeurl = noticeurl;
    }

    /**
     * Assigns to RecordCount without this., which works because the parameter differs from the
     * field only in the case of its first letter.
     */
    public void setRecordCount(int recordCount) {
        RecordCount = recordCount;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
