/*
 * Renders one template for a single record, either by painting every view onto the inherited
 * canvas (RestView) or by forwarding each view to a DrawListener as drawing commands
 * (OnDrawCallBack). Field values come from whichever data source was set last: a JSONObject read
 * by key, or a Serializable object read through a public get+name method or, failing that, a
 * public field of that name. These lookups feed the inherited label formatting and expression
 * evaluation. Both rendering paths return early unless a canvas already exists.
 */
package com.qualaro.wtcpdriver.print.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.print.enums.Picture_TYPE;
import com.qualaro.wtcpdriver.print.model.BaseView;
import com.qualaro.wtcpdriver.print.model.LabelView;
import com.qualaro.wtcpdriver.print.model.LineView;
import com.qualaro.wtcpdriver.print.model.PictureView;
import com.qualaro.wtcpdriver.print.model.ViewManger;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DrawUtils extends DrawBaseUtils {


    /**
     * Only one source is active at a time; isValueObj records which one, and each setter switches
     * it.
     */
    private JSONObject valueMap = null;
    private Serializable valueObj = null;
    private boolean isValueObj = false;
    /**
     * Receives drawing commands from OnDrawCallBack, which does nothing while it is null.
     */
    private DrawListener mCallback;


    public DrawUtils(ViewManger Manger) {
        super(Manger);
    }


    /**
     * Views are added only while no rendering pass is running, since RestView sets ready for its
     * duration.
     */
    public void AddView(BaseView view) {
        if (ready == false)
            views.add(view);

    }

    //设置JSON类型数据源
    public void setValueMap(final JSONObject value) {
        valueMap = value;
        isValueObj = false;
    }

    //设置对象类型数据源
    public void setValueObj(final Serializable value) {
        valueObj = value;
        isValueObj = true;
    }

    public void setOnDrawLintener(DrawListener callback) {
        this.mCallback = callback;
    }

    @Override
    protected byte[] loadImageData(String fieldName) {
        // Reads a field's image bytes from the active source; the stored value must be a byte[],
        // and a missing value gives null.
        Object obj = null;
        byte[] datas = null;
        if (isValueObj == false) {
            obj = valueMap.get(fieldName);
        } else {
            if (valueObj == null) return null;
            try {
                // getMethod throws instead of returning null when no public getter exists, so the
                // catch block is where lookup falls back to a public field: a field named Photo is
                // tried as getPhoto first, then as field Photo.
                Method valueMethod = valueObj.getClass().getMethod("get" + fieldName);
                if (valueMethod != null)
                    obj = valueMethod.invoke(valueObj);
                else {
                    Field f = valueObj.getClass().getField(fieldName);
                    if (f != null)
                        obj = f.get(valueObj);
                }
            } catch (Exception e) {
                Field f = null;
                try {
                    f = valueObj.getClass().getField(fieldName);
                    if (f != null)
                        obj = f.get(valueObj);
                } catch (Exception ex) {
                    obj = null;
                }
            }
        }
        if (obj != null)
            datas = (byte[]) obj;

        return datas;
    }

    /**
     * 根据数据源取标签字段值，一对一打印控件
     * 对象数据源下参数字段如果是Label_Index则取labelIndex
     */
    @Override
    protected String getFieldValue(final String fieldName) {
        // Missing or null values give an empty string; an object source that is null makes both
        // lookups fail inside the catches, which also gives an empty string.
        String Value = "";
        Object obj = null;
        if (isValueObj == false) {
            // A map source has no Label_Index case, so that key is read from the map like any
            // other.
            obj = valueMap.get(fieldName);
        } else {
            if (fieldName.equals("Label_Index")) {
                return labelIndex + "";
            }
            try {
                Method valueMethod = valueObj.getClass().getMethod("get" + fieldName);
                if (valueMethod != null)
                    obj = valueMethod.invoke(valueObj);
                else {
                    Field f = valueObj.getClass().getField(fieldName);
                    if (f != null)
                        obj = f.get(valueObj);
                }
            } catch (Exception e) {

                Field f = null;
                try {
                    f = valueObj.getClass().getField(fieldName);
                    if (f != null)
                        obj = f.get(valueObj);
                } catch (Exception ex) {
                    obj = null;
                }
            }
        }
        if (obj != null)
            Value = obj.toString();
        return Value;
    }

    @Override
    protected String getRawValue(String fieldName) {
        Object obj = null;

        // Label_Index comes from the inherited labelIndex for both kinds of source, unlike in
        // getFieldValue.
        if (fieldName.equals("Label_Index")) {
            return labelIndex + "";
        }
        if (isValueObj == false) {
            obj = valueMap.get(fieldName);
        } else {
            if (valueObj == null) return "0";
            try {
                Method valueMethod = valueObj.getClass().getMethod("get" + fieldName);
                if (valueMethod != null)
                    obj = valueMethod.invoke(valueObj);
                else {
                    Field f = valueObj.getClass().getField(fieldName);
                    if (f != null)
                        obj = f.get(valueObj);
                }
            } catch (Exception e) {

                Field f = null;
                try {
                    f = valueObj.getClass().getField(fieldName);
                    if (f != null)
                        obj = f.get(valueObj);
                } catch (Exception ex) {
                    // 取不到字段时按 "0" 处理
                }
            }
        }


        String str = "0";
        if (obj != null) {
            str = obj.toString();
        }
        // An empty or missing value becomes "0", so an expression such as Price*Qty still
        // evaluates when a field is blank.
        if (TextUtils.isEmpty(str)) {
            str = "0";
        }
        return str;
    }

    /**
     * 替换表达式中的字段值，含运算符时计算结果
     */
    @Override
    protected String getAggregateValue(String aggregate) {


        // The lookbehind and lookahead split keeps each operator as a token of its own: Price*Qty
        // becomes Price, *, Qty.
        String[] aggreFind = aggregate.split("(?<=[-+*/])|(?=[-+*/])");
        StringBuilder aggreBuilder = new StringBuilder();
        for (String fielx : aggreFind) {
            // Every field operand is replaced by its raw value before evaluation.
            if (fielx.matches("[-+*/]") || fielx.trim().matches("\\d+(\\.\\d+)?"))
                aggreBuilder.append(fielx);
            else
                aggreBuilder.append(getRawValue(fielx));
        }
        // With Price 12.5 and Qty 3 the rebuilt text is 12.5*3, which is then evaluated.
        aggregate = aggreBuilder.toString();
        if (aggregate.contains("+") || aggregate.contains("-") || aggregate.contains("*") || aggregate.contains("/")) {
            aggregate = eval_new(aggregate);
        }
        return aggregate;
    }

    /**
     * 创建并加载bitmap
     */
    @Override
    public void RestView() {
        // Painting needs a canvas already set up; without one the pass is skipped without notice.
        if (canvas == null) return;
        // While ready is true, AddView ignores new views.
        ready = true;

        for (int i = 0; i < views.size(); i++) {
            BaseView view = views.get(i);
            System.out.println(view.ID + view.ViewType.name());
            // Views are painted at their stored coordinates with no row offset and in list order,
            // so later views draw over earlier ones.
            switch (view.ViewType) {
                case Label:
                    drawLabel((LabelView) view);
                    break;
                case Line:
                    drawLineView((LineView) view);
                    break;
                case Rect:
                    drawRect((LineView) view);
                    break;
                case Circle:
                    drawCircle((LineView) view);
                    break;
                case ImageView:
                    DrawImage((PictureView) view);
                    break;
            }
        }
        ready = false;
        manager.bitmap = bitmap;    //更新视图所属
        System.gc();
    }

    //触发回调接口
    public void OnDrawCallBack() {
        // A canvas and a listener are both required; otherwise no commands and no FinishDraw are
        // sent.
        if (canvas == null || mCallback == null) return;

        for (int i = 0; i < views.size(); i++) {
            BaseView view = views.get(i);
            switch (view.ViewType) {
                case Label:
                    LabelView lable = (LabelView) view;
                    if (lable.IsDBField == 1)
                        formatLabelContent(lable);
                    mCallback.DrawString(lable);
                    break;
                case Line:
                    mCallback.DrawLine((LineView) view);
                    break;
                case Rect:
                    mCallback.DrawRect((LineView) view);
                    break;
                case Circle:
                    mCallback.DrawCircle((LineView) view);
                    break;
                case ImageView:
                    String fristValue;
                    PictureView pic = (PictureView) view;
                    // Saved and restored after drawing, so the data resolved for this record does
                    // not overwrite the template's binding.
                    fristValue = pic.Content;

                    if (pic.Type == Picture_TYPE.BankCode) {

                        if (pic.CreateType == 0) {    //如果创建方式为 选择库字段
                            pic.Content = getFieldValue("Unit");
                        }else{
                            fillPictureContent(pic);
                        }

                        mCallback.DrawBankCode(pic.Content, pic.StartX, pic.StartY, pic.Width, pic.Height, pic.Angle.ordinal());

                    } else if (pic.Type == Picture_TYPE.QRCode) {
                        fillPictureContent(pic);
                        mCallback.DrawQRCode(pic.Content, pic.StartX, pic.StartY, pic.Width, pic.Height);
                    } else if(pic.Type == Picture_TYPE.Image){
                        //需要签名处理
                        if(!TextUtils.isEmpty(pic.Content) && pic.Content.toUpperCase().contains("SIGNPIC")){
                            // Content containing SIGNPIC in any letter case loads the bytes from
                            // the Signpic field; ImageData keeps these bytes after the call,
                            // because only Content is restored.
                            pic.ImageData =  loadImageData("Signpic");
                        }
                        bitmap = getBitmapFromByte(pic.ImageData, pic.Width, pic.Height);
                        mCallback.DrawImage(bitmap, pic.StartX, pic.StartY, pic.Width, pic.Height, pic.Angle.ordinal());
                    }
                    pic.Content = fristValue;
                    break;
            }
        }
        // FinishDraw is sent once, after every view has been forwarded.
        mCallback.FinishDraw();
    }

}
