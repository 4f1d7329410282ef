/*
 * Maps subclasses to and from JSON by reflection. toJsonObj and fromJsonString walk the runtime
 * class's own declared fields and convert boxed Boolean, Integer, Long and Double values, Strings,
 * lists and nested JsonBean values by field name; fields inherited from superclasses are not
 * visited. Each field is handled in its own try block, so a failing field is logged and the rest
 * still convert. getInt and getString are lenient readers that turn absent or bad values into 0 or
 * null.
 */
package net.valvarex.quote.chart.entity;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class JsonBean
{

    public JSONObject toJsonObj()
    {
        Field[]fields=this.getClass().getDeclaredFields();
        JSONObject json=new JSONObject();
        for (Field field : fields)
        {
            String name=field.getName();
            Class fieldType=field.getType();
            try
            {
                if (fieldType == Boolean.class) {
                    json.put(name,(Boolean) field.get(this));
                }
                // A null String value is passed to put, which in org.json removes the key, so null
                // strings are left out of the object.
                if(fieldType==String.class)
                {
                    json.put(name,(String)  field.get(this));
                }
                else if(fieldType==Integer.class)
                {
                    json.put(name,(int) field.get(this));
                }
                else if(fieldType==Long.class)
                {
                    json.put(name,(long) field.get(this));
                }
                else if(fieldType==Double.class)
                {
                    json.put(name,(double) field.get(this));
                }
                else if(fieldType==ArrayList.class||fieldType==List.class)
                {
                    ArrayList<?>list=(ArrayList<?>)field.get(this);
                    JSONArray json_array=new JSONArray();
                    for(int index = 0; index<list.size(); index++)
                    {
                        if(list.get(index) instanceof JsonBean)
                        {
                            json_array.put(((JsonBean)list.get(index)).toJsonObj());
                        }
                        else
                        {
                            json_array.put(list.get(index));
                        }
                    }
                    json.put(name,json_array);
                }
                else
                {
                    // Any other field type is written only when the declaring class directly
                    // extends JsonBean, by casting the value to JsonBean and nesting its object.
                    if(field.getDeclaringClass().getSuperclass()==JsonBean.class)//项目中继承JsonBean的类
                    {
                        json.put(name,((JsonBean) field.get(this)).toJsonObj());
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return json;
    }

    public String toJsonStr()
    {
        return toJsonObj().toString();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void fromJsonString(JSONObject json)
    {
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields)
        {
            String name = field.getName();
            Class fieldType = field.getType();

            try
            {
                // A missing key makes json.get throw JSONException, which is caught, so the field
                // keeps its current value.
                if (fieldType == Boolean.class) {
                    field.set(this, (boolean) json.get(name));
                }
                // Strings are set only when the key exists with a non-null value.
                if (fieldType == String.class) {
                    if (!json.isNull(name)) {
                        field.set(this, (String) json.get(name));
                    }
                }
                else if (fieldType == Integer.class) {
                    field.set(this, (int) json.get(name));
                }
                else if (fieldType == Long.class) {
                    field.set(this, (long) json.get(name));
                }
                else if (fieldType == Double.class) {
                    field.set(this, (double) json.get(name));
                }

                else if (fieldType == ArrayList.class||fieldType == List.class) {
                    JSONArray jsonArray=(JSONArray) json.get(name);
                    ArrayList  list =new ArrayList();
                    // The element class comes from the field's generic argument and needs a public
                    // no-argument constructor; each array entry that is a JSONObject is read into
                    // a new instance.
                    ParameterizedType pt = (ParameterizedType) field.getGenericType();
                    Class clazz = (Class) pt.getActualTypeArguments()[0];
                    for(int i = 0; i<jsonArray.length(); i++)
                    {
                        try{
                            JSONObject obj=(JSONObject) jsonArray.get(i);
                            JsonBean jsonBean1=(JsonBean) clazz.newInstance();
                            jsonBean1.fromJsonString(obj);
                            list.add(jsonBean1);
                        }catch (ClassCastException e){
                            list.add(jsonArray.get(i));
                            System.err.println("JsonBean:"+name+">>"+json.toString()+"\n"+e.getMessage());
                        }


                    }
                    field.set(this, list);
                }
                else
                {
                    // Nested beans are created only for field types whose direct superclass is
                    // JsonBean, and are read from the object stored under the same name.
                    if (fieldType.getSuperclass() == JsonBean.class)// 项目中继承JsonBean的类
                    {
                        JsonBean jsonBean = (JsonBean) fieldType.newInstance();
                        jsonBean.fromJsonString((JSONObject) json.get(name));
                        field.set(this, jsonBean);
                    }
                }
            }
            catch (Exception e)
            {
                System.err.println(name+">>"+json.toString());
                System.err.println(getClass().getName()+".fromJsonString: "+e.getMessage());
                e.printStackTrace();
            }
        }
    }


	/**
	 * isNull is true both for a missing key and for JSON null, giving 0; org.json's getInt also
	 * accepts numeric strings, so "12" gives 12 while "abc" gives 0.
	 */
	public final int getInt(JSONObject obj,String name)
    {
        if (obj.isNull(name))
        {
            return 0;
        }
        else
        {
            try
            {
                return obj.getInt(name);
            }
            catch (JSONException e)
            {
                return 0;
            }
        }
    }

	/**
	 * Returns null for missing or JSON-null keys; any other value goes through org.json's
	 * getString.
	 */
	public final String getString(JSONObject obj,String name)
    {
        if (obj.isNull(name))
        {
            return null;
        }
        else
        {
            try
            {
                return obj.getString(name);
            }
            catch (JSONException e)
            {
                return null;
            }
        }
    }

}
