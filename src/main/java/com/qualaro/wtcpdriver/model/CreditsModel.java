/*
 * Holds one points or ingot ledger entry: its time, remark, amount and two integer codes
 * documented on the fields. Both codes default to 0, so a new instance reads as income of source
 * type 0 until set, and the setters accept any int without checking the documented range.
 */
package com.qualaro.wtcpdriver.model;

/**
 * ch:积分实体
 */
public class CreditsModel extends BaseModel {
    /**
     * 时间
     */
    private String create_time = "";
    /**
     * 备注
     */
    private String remark = "";
    /**
     * 金额
     */
    private double amount = 0;
    /**
     * 来源类型(0,2用于积分类型，1用于元宝类型)
     * 0 ：VIP会员送积分
     * 1 ：续费送元宝
     * 2 ：消费送积分
     */
    private int pay_type = 0;
    /**
     * 收支类型(0,1)判断收入或支出
     * 0 ：收入
     * 1 ：支出
     */
    private int payment_type = 0;

    public double getAmount() {
        return amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getPay_type() {
        return pay_type;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public String getfilterStr() {
        return null;
    }

    /**
     * The amount carries no sign; whether it is income or expense is held only in payment_type.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
