/*
 * Represents one entry in a letter-indexed city list. Through IndexableEntity, the indexing
 * library reads and writes RN as the index field and stores the computed pinyin in RP. The two
 * constructors build two kinds of entries: one carrying only a letter in RN, and one tagged with
 * the address table name through the inherited TableName field. toString returns RN, while showLog
 * prints most fields as a single string for logging.
 */
package com.qualaro.wtcpdriver.model;

import com.qualaro.wtcpdriver.utils.ConstValues;

import me.yokeyword.indexablerv.IndexableEntity;

public class ChoiceCity extends BaseModel implements IndexableEntity {

    private String SeqOrder = "";
    private String PID = "";
    private String RID = "";
    private String RN = "";
    private String RP = "";
    private String PN = "";
    private int resultType = 0;
    private String province = "";
    private String choiceType = "0";



    /**
     * Sets only RN and leaves TableName and every other field at its default, so an entry built
     * from a letter shows that letter through both toString and getFieldIndexBy.
     */
    public ChoiceCity(String letter) {
        this.RN = letter;
    }

    /**
     * Tags the entry with ConstValues.addressTable through the inherited TableName field, while RN
     * stays empty until a setter or the indexing library fills it.
     */
    public ChoiceCity() {
        this.TableName = ConstValues.addressTable;
    }

    public String getChoiceType() {
        return choiceType;
    }

    public void setChoiceType(String choiceType) {
        this.choiceType = choiceType;
    }



    public String getSeqOrder() {
        return SeqOrder;
    }

    public void setSeqOrder(String SeqOrder) {
        this.SeqOrder = SeqOrder;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getRID() {
        return RID;
    }

    public void setRID(String RID) {
        this.RID = RID;
    }

    public String getRN() {
        return RN;
    }

    public void setRN(String RN) {
        this.RN = RN;
    }

    public String getRP() {
        return RP;
    }

    public void setRP(String RP) {
        this.RP = RP;
    }

    public String getPN() {
        return PN;
    }

    public void setPN(String PN) {
        this.PN = PN;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    @Override
    public String getfilterStr() {
        return "";
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Returns RN, the same field toString shows, so the indexed value and the displayed text are
     * always the same.
     */
    @Override
    public String getFieldIndexBy() {
        return RN;
    }

    /**
     * Writes to RN, so a value set here replaces the name that toString and getRN return.
     */
    @Override
    public void setFieldIndexBy(String indexByField) {
        this.RN = indexByField;
    }

    /**
     * Stores the pinyin in RP and replaces whatever setRP stored before.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.RP = pinyin;
    }

    @Override
    public String toString() {
        return RN;
    }

    /**
     * Leaves out resultType and choiceType, so two entries that differ only in those fields
     * produce the same log text.
     */
    public String showLog() {
        return "ChoiceCity{" +
                "SeqOrder='" + SeqOrder + '\'' +
                ", PID='" + PID + '\'' +
                ", RID='" + RID + '\'' +
                ", RN='" + RN + '\'' +
                ", RP='" + RP + '\'' +
                ", PN='" + PN + '\'' +
                ", province='" + province + '\'' +
                '}';
    }
}
