/*
 * Loads every city from DBManager on create and lists each one with the city name on the first
 * line and the province on the second. Each edit to the search box rebuilds the list from either
 * all cities or the search result. shownCities always holds the list behind the current adapter,
 * so a click position maps straight to a City. The back button finishes without setting a result.
 */
package com.oblatec.core.citypicker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.oblatec.core.citypicker.db.DBManager;
import com.oblatec.core.citypicker.model.City;
import com.oblatec.ysty.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市选择：可按城市名或省名搜索，点一个城市后以 RESULT_OK 返回，城市名放在 extra KEY_PICKED_CITY 里
 */
public class CityPickerActivity extends AppCompatActivity {

    public static final String KEY_PICKED_CITY = "picked_city_name";

    private DBManager dbManager;
    private ListView listView;
    /**
     * Replaced together with the adapter in showCities, and the rows are built in this list's
     * order, which is why the click handler can index it by position.
     */
    private List<City> shownCities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_util_city_picker);
        dbManager = new DBManager(this);

        listView = (ListView) findViewById(R.id.core_util_city_picker_list);
        // The ListView shows this view whenever the adapter has no rows, such as after a search
        // with no match.
        listView.setEmptyView(findViewById(R.id.core_util_city_picker_empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(KEY_PICKED_CITY, shownCities.get(position).name);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        findViewById(R.id.core_util_city_picker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((EditText) findViewById(R.id.core_util_city_picker_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is trimmed, so input of only spaces counts as empty and brings back
                // the full list instead of searching for spaces.
                String keyword = s.toString().trim();
                showCities(keyword.isEmpty() ? dbManager.getAllCities() : dbManager.searchCity(keyword));
            }
        });
        showCities(dbManager.getAllCities());
    }

    private void showCities(List<City> cities) {
        shownCities = cities;
        List<Map<String, String>> rows = new ArrayList<>();
        for (City city : cities) {
            Map<String, String> row = new HashMap<>();
            row.put("name", city.name);
            row.put("province", city.province);
            rows.add(row);
        }
        // A new SimpleAdapter is built each time; the map keys name and province fill text1 and
        // text2 of the two-line system row.
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "province"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
