package com.cyvivio.app.main.market.chart.presenter;

import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.google.gson.annotations.SerializedName;

import net.valvarex.quote.chart.FinanceDataProvider;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The "Finance" part of an indicator request: the stock's finance fields under their JSON names;
 * fields without a value (null or NaN) are left out, and no finance gives an empty object.
 */
public class FinanceDataProviderImpl implements FinanceDataProvider {

    private final Finance finance;

    public FinanceDataProviderImpl(Finance finance) {
        this.finance = finance;
    }

    @Override
    public JSONObject getFinance() {
        JSONObject json = new JSONObject();
        if (finance == null) return json;
        for (Field field : Finance.class.getFields()) {
            SerializedName name = field.getAnnotation(SerializedName.class);
            if (name == null || Modifier.isStatic(field.getModifiers())) continue;
            try {
                Object value = field.get(finance);
                if (value == null || (value instanceof Double && ((Double) value).isNaN())) continue;
                json.put(name.value(), value);
            } catch (Exception ignored) {
                // a field that can't be read is left out
            }
        }
        return json;
    }
}
