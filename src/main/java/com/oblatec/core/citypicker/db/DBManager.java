/*
 * Reads the whole city asset once in the constructor, in 4096-byte chunks, decodes it as UTF-8 and
 * flattens the provinces into one list of City in file order. The query methods only scan that
 * in-memory list and return new lists, so callers may change the results freely. An unreadable
 * file or a missing field makes the constructor throw IllegalStateException.
 */
package com.oblatec.core.citypicker.db;

import android.content.Context;

import com.oblatec.core.citypicker.model.City;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市数据，来自 assets/citypicker/cities.json：
 * {"provinces":[{"name":省名,"cities":[{"id":编号,"name":城市名}, ...]}, ...]}
 */
public class DBManager {

    private static final String ASSET_FILE = "citypicker/cities.json";

    private final List<City> cities = new ArrayList<>();

    public DBManager(Context context) {
        try {
            InputStream in = context.getAssets().open(ASSET_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            JSONArray provinces = new JSONObject(out.toString("UTF-8")).getJSONArray("provinces");
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                JSONArray array = province.getJSONArray("cities");
                for (int j = 0; j < array.length(); j++) {
                    JSONObject city = array.getJSONObject(j);
                    // Each city carries its province's name, which searchCity matches on and the
                    // picker shows beneath the city.
                    cities.add(new City(city.getInt("id"), city.getString("name"), province.getString("name")));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + ASSET_FILE, e);
        }
    }

    /**
     * 按省份顺序的全部城市
     */
    public List<City> getAllCities() {
        return new ArrayList<>(cities);
    }

    /**
     * 城市名或省名包含 keyword 的城市
     */
    public List<City> searchCity(String keyword) {
        List<City> result = new ArrayList<>();
        for (City city : cities) {
            // This is a plain case-sensitive substring match: a province keyword returns all of
            // that province's cities, and an empty keyword matches every city.
            if (city.name.contains(keyword) || city.province.contains(keyword)) {
                result.add(city);
            }
        }
        return result;
    }

    /**
     * 名称与 name 完全相同的城市
     */
    public List<City> getCityIdByName(String name) {
        List<City> result = new ArrayList<>();
        for (City city : cities) {
            // Uses exact equality, and returns a list because cities in different provinces can
            // share a name; no match gives an empty list.
            if (city.name.equals(name)) {
                result.add(city);
            }
        }
        return result;
    }
}
