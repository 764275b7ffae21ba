package com.qualaro.wtcpdriver.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.model.BaseModel;
import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;
import com.qualaro.wtcpdriver.model.DispatchOrder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds dispatch orders (DispatchOrder) from an order reply: "msg" holds the orders, "msg1"
 * their stops, keyed by goods_group_id "<ord_id>-<n>". Orders with the same rownumber_id make one
 * dispatch order (its mainid); each other order is a dispatch order of its own.
 */
public class SortOrderUtils {

    /** Orders of a reply, grouped into dispatch orders. */
    public static List<DispatchOrder> dispose(String json) {
        JSONObject reply = JSON.parseObject(json);
        return grouping(sortChauffeurOrder(orders(reply), items(reply)));
    }

    /**
     * Orders waiting for dispatch: one dispatch order each, marked not taken so that each can be
     * selected and dispatched on its own.
     */
    public static List<DispatchOrder> dispose2(String json) {
        JSONObject reply = JSON.parseObject(json);
        List<ChauffeurOrder> orders = orders(reply);
        for (ChauffeurOrder order : orders) {
            order.setIs_take(false);
        }
        return sortChauffeurOrder(orders, items(reply));
    }

    private static List<ChauffeurOrder> orders(JSONObject reply) {
        List<ChauffeurOrder> list = JSON.parseArray(reply.getString("msg"), ChauffeurOrder.class);
        return list == null ? new ArrayList<ChauffeurOrder>() : list;
    }

    private static List<ChauffeurOrderItem> items(JSONObject reply) {
        List<ChauffeurOrderItem> list = JSON.parseArray(reply.getString("msg1"), ChauffeurOrderItem.class);
        return list == null ? new ArrayList<ChauffeurOrderItem>() : list;
    }

    /**
     * Gives each order its stops, in ascending n of goods_group_id, and wraps each order in a
     * dispatch order of its own.
     */
    public static List<DispatchOrder> sortChauffeurOrder(List<ChauffeurOrder> orders, List<ChauffeurOrderItem> items) {
        attachItems(orders, items);
        List<DispatchOrder> list = new ArrayList<>();
        for (ChauffeurOrder order : orders) {
            DispatchOrder dispatchOrder = new DispatchOrder();
            add(dispatchOrder, order);
            list.add(dispatchOrder);
        }
        return list;
    }

    /** Gives each order its stops ("ord_id-n"), in ascending n. */
    public static void attachItems(List<ChauffeurOrder> orders, List<ChauffeurOrderItem> items) {
        for (ChauffeurOrder order : orders) {
            List<ChauffeurOrderItem> itemList = new ArrayList<>();
            for (ChauffeurOrderItem item : items) {
                String[] s = item.getGoods_group_id().split("-");
                if (s[0].equals(order.getOrd_id())) {
                    item.setId(Integer.parseInt(s[1]));
                    itemList.add(item);
                }
            }
            Collections.sort(itemList, new Comparator<ChauffeurOrderItem>() {
                @Override
                public int compare(ChauffeurOrderItem a, ChauffeurOrderItem b) {
                    return Integer.compare(a.getId(), b.getId());
                }
            });
            order.setItemList(itemList);
        }
    }

    /**
     * Takes ChauffeurOrders or DispatchOrders and merges their orders by rownumber_id, keeping the
     * order in which each group first appears.
     */
    public static List<DispatchOrder> grouping(List<? extends BaseModel> list) {
        List<DispatchOrder> groups = new ArrayList<>();
        Map<String, DispatchOrder> byMainid = new HashMap<>();
        for (BaseModel model : list) {
            List<ChauffeurOrder> orders = model instanceof DispatchOrder
                    ? ((DispatchOrder) model).getOrderList()
                    : Collections.singletonList((ChauffeurOrder) model);
            for (ChauffeurOrder order : orders) {
                String mainid = order.getRownumber_id();
                DispatchOrder group = TextUtils.isEmpty(mainid) ? null : byMainid.get(mainid);
                if (group == null) {
                    group = new DispatchOrder();
                    groups.add(group);
                    if (!TextUtils.isEmpty(mainid)) {
                        byMainid.put(mainid, group);
                    }
                }
                add(group, order);
            }
        }
        return groups;
    }

    /**
     * Adds an order to a dispatch order. The first order gives the number, state, type and car type;
     * distance, freight and collected goods value are the sums over its orders (unset -1 amounts left out).
     */
    private static void add(DispatchOrder group, ChauffeurOrder order) {
        List<ChauffeurOrder> orders = group.getOrderList();
        if (orders.isEmpty()) {
            group.setMainid(order.getRownumber_id());
            group.setOrderno(order.getOrd_id());
            group.setMainstate(String.valueOf(order.getMainstate()));
            group.setPdtype(order.getPdtype());
            group.setCarType(order.getVehicletype());
        }
        orders.add(order);
        double gls = 0, freight = 0, goods = 0;
        for (ChauffeurOrder o : orders) {
            gls += Double.parseDouble(o.getGls());
            freight += Math.max(o.getFreight(), 0);
            goods += Math.max(o.getCol_of_goods(), 0);
        }
        DecimalFormat df = new DecimalFormat("#.##");
        group.setWaybill_number(orders.size());
        group.setGls(gls);
        group.setGlsTotal(df.format(gls));
        group.setOrd_freight(df.format(freight));
        group.setOrd_goods(goods);
    }
}
