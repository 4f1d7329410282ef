/*
 * Describes one indicator setting: its id and name, plus two string lists, ups and downs, which
 * are held privately and read by callers only through copies. readJson refills an instance from
 * JSON, addUps and addDowns replace the list contents, and two package-private serializers build
 * request objects. toJson is keyed by indexType, and toIndexJson is keyed by a quota code derived
 * from id. Both serializers flatten each list into a single comma-separated string.
 */
package com.cyvivio.app.main.market.feature.entity;

import com.velvono.http.HttpContentParams;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.JsonUtil;

import org.json.JSONObject;

final public class FiwIndexBean {

    public String name; //指数中文名
    public String id; //指数id
    public int indexType;

    private final List<String> ups = new ArrayList<>(4);
    private final List<String> downs = new ArrayList<>(4);

    /**
     * Parses into a temporary bean and copies id, name and both lists; indexType is not copied,
     * and a null json or a null parse result leaves the instance as it was.
     */
    void readJson(JSONObject json){
        if (null != json){
            FiwIndexBean index = JsonUtil.jsonToBean(json.toString(), FiwIndexBean.class);
            //copy
            if (null != index){
                id = index.id;
                name = index.name;

                // Clearing first makes the lists mirror the parsed ones instead of accumulating
                // across calls.
                ups.clear();
                downs.clear();

                ups.addAll(index.ups);
                downs.addAll(index.downs);
            }
        }
    }

    /**
     * Returns a fresh copy, so changes the caller makes do not affect this bean.
     */
    public List<String> getUps(){
        List<String> ups = new ArrayList<>(this.ups.size());
        ups.addAll(this.ups);
        return ups;
    }

    public List<String> getDowns(){
        List<String> downs = new ArrayList<>(this.downs.size());
        downs.addAll(this.downs);
        return downs;
    }

    /**
     * Replaces the current contents rather than appending to them; a null list is ignored and an
     * empty one clears the list.
     */
    public void addUps(List<String> list){
        if (null != list){
            ups.clear();
            ups.addAll(list);
        }
    }

    public void addDowns(List<String> list){
        if (null != list){
            downs.clear();
            downs.addAll(list);
        }
    }

    JSONObject toJson(){
        HttpContentParams params = new HttpContentParams();
        params.put("indexType", indexType);
        params.put("up", get(ups));
        params.put("down", get(downs));
        return params.get();
    }

    /**
     * Joins items with commas and no trailing separator, so ["5", "15"] gives "5,15"; a null or
     * empty list gives an empty string.
     */
    private String get(List<String> list){

        if (null != list && list.isEmpty() == false){
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < list.size(); i++){
                String item = list.get(i);
                buffer.append(item);
                if (i != (list.size() - 1)){
                    buffer.append(",");
                }
            }
            return buffer.toString();
        }

        return "";
    }

    JSONObject toIndexJson(){
        HttpContentParams params = new HttpContentParams();
        params.put("quota", changeIndexId(id));
        params.put("up", getCycles(ups));
        params.put("down", getCycles(downs));
        return params.get();
    }

    /**
     * Same joining rule as get, with the size read once.
     */
    private String getCycles(List<String> list){

        if (null != list && list.size() > 0){
            StringBuilder buffer = new StringBuilder();
            for (int i = 0, count = list.size(); i < count; i++){
                String item = list.get(i);
                buffer.append(item);
                if (i != (count - 1))
                    buffer.append(",");
            }
            return buffer.toString();
        }

        return "";
    }

    /**
     * Five fixed display names map to short codes; any other id is sent lowercased, so "MACD"
     * becomes "macd". A null id throws NullPointerException at toLowerCase.
     */
    private String changeIndexId(String indexId) {
        if ("金盾指标".equals(indexId)) {
            return "bczb";
        } else if ("狙击手".equals(indexId)) {
            return "jjs";
        } else if ("主力吸筹".equals(indexId)) {
            return "zlxc";
        } else if ("主力出货".equals(indexId)) {
            return "zlch";
        } else if ("三线出击".equals(indexId)) {
            return "sxcj";
        } else {
            return indexId.toLowerCase();
        }
    }


}
