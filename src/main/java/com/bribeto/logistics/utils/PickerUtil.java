/*
 * Shows picker dialogs: a three-level province/city/district picker, a single-list picker and a
 * date/time picker. parseRegions loads region data from the local CommDao store on a background
 * thread into three index-aligned lists held by the singleton. showRegionPicker triggers that load
 * on first use and then builds the picker on the UI thread. The chosen indices map back to names
 * and area ids through the same lists.
 */
package com.bribeto.logistics.utils;

import android.app.Activity;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bribeto.logistics.R;
import com.bribeto.logistics.dao.CommDao;
import com.bribeto.logistics.entity.CommRegionItemAreaBean;

import java.util.ArrayList;
import java.util.List;

public class PickerUtil {
    /**
     * Created lazily by getInstance. Because the region lists live on this instance, the parsed
     * data is kept for later calls.
     */
    public static PickerUtil instance;
    /**
     * Set only after all three lists are filled, while the lock is held.
     */
    private boolean parsed = false;
    List<CommRegionItemAreaBean> provinces = new ArrayList<>();
    /**
     * cities.get(i) holds the children of provinces.get(i), and districts.get(i).get(j) holds the
     * children of cities.get(i).get(j). The picker depends on this alignment.
     */
    List<List<CommRegionItemAreaBean>> cities = new ArrayList<>();
    List<List<List<CommRegionItemAreaBean>>> districts = new ArrayList<>();
    public static PickerUtil getInstance(){
        if(instance == null) instance = new PickerUtil();
        return instance;
    }
    public void parseRegions(OnParseRegionListener onParseRegionListener) {
        new Thread(() -> {
            // Locking on the instance makes a concurrent second call wait for the first parse and
            // then take the parsed branch, so the lists are not filled twice.
            synchronized (this) {
            if(parsed){
                if(onParseRegionListener != null) onParseRegionListener.onParsed();
                return;
            }
            ArrayList<CommRegionItemAreaBean> areas;
            // Loads every area row at once; the hierarchy is then rebuilt in memory from parentId.
            areas = (ArrayList<CommRegionItemAreaBean>) CommDao.boxFor(CommRegionItemAreaBean.class).query().build().find();
            for(CommRegionItemAreaBean p : areas){
                // A parentId of 0 marks a top-level province.
                if(p.getParentId() == 0){
                    provinces.add(p);
                }
            }
            for(CommRegionItemAreaBean p : provinces){
                // Each province's cities, and each city's districts, are found by scanning the
                // whole list again. Example: province 1, city 10 with parentId 1 and district 100
                // with parentId 10 give provinces [1], cities [[10]] and districts [[[100]]].
                List<CommRegionItemAreaBean> cCities = filterByParentId(areas,p.getAreaId());
                List<List<CommRegionItemAreaBean>> ccDistricts = new ArrayList<>();
                for(CommRegionItemAreaBean c : cCities){
                    ccDistricts.add(filterByParentId(areas,c.getAreaId()));
                }
                cities.add(cCities);
                districts.add(ccDistricts);
            }
            parsed = true;
            LogUtil.logInfo("省市区数据解析","数据解析完成");
            // The listener runs on this background thread, not the UI thread.
            if(onParseRegionListener != null) onParseRegionListener.onParsed();
            }
        }).start();
    }

    public void showRegionPicker(Activity activity,String title, OnChooseRegionListener listener){
        LogUtil.logInfo("解析地区",parsed ? "解析过了 直接使用" : "没有解析过 开始解析");
        if(!parsed){
            // The parse callback arrives off the UI thread, so the picker is built through
            // runOnUiThread.
            parseRegions(() ->  activity.runOnUiThread(() ->
                buildRegionPicker(activity,title,provinces,cities,districts,listener)
            ));
        }else{
            buildRegionPicker(activity,title,provinces,cities,districts,listener);
        }
    }
    public <T> OptionsPickerView showOptionsPicker(Activity activity, String title, List<T> options, OnOptionsSelectListener listener){
        // 标题、颜色、字号与动画等样式设置
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(activity, listener)
                .setTitleText(title)
                .setDividerColor(0xFF000000)
                .setTextColorOut(0xFF000000)
                .setTypeface(Typeface.DEFAULT)
                .setCancelColor(ContextCompat.getColor(activity,R.color.theme_primary))
                .setTextColorCenter(ContextCompat.getColor(activity,R.color.gray_666))
                .setTextColorOut(ContextCompat.getColor(activity,R.color.gray_300))
                .setTitleColor(ContextCompat.getColor(activity, R.color.gray_515151))
                .setTitleSize(18)
                .setSubCalSize(16)
                .setContentTextSize(16)
                .isCenterLabel(true)
                .setLineSpacingMultiplier(3.0f);
        OptionsPickerView view = optionsPickerBuilder.build();
        // Passing a single list gives a one-column picker.
        view.setPicker(options);
        view.show();
        return view;
    }


    public TimePickerView showTimePicker(Activity activity,String title,boolean[] type,String[] formatDate,OnTimeSelectListener listener){
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(activity, listener);
        // formatDate must hold at least six labels, read as indices 0 to 5; fewer throws
        // ArrayIndexOutOfBoundsException. type chooses which time columns are shown.
        TimePickerView view = timePickerBuilder.setTitleText(title).setDividerColor(0xFF000000).setTextColorOut(0xFF000000)
                .setCancelColor(ContextCompat.getColor(activity,R.color.theme_primary))
                .setTextColorCenter(ContextCompat.getColor(activity,R.color.gray_666))
                .setTextColorOut(ContextCompat.getColor(activity,R.color.gray_300))
                .setTitleColor(ContextCompat.getColor(activity, R.color.gray_515151))
                .setTitleSize(18)
                .setSubCalSize(16)
                .setContentTextSize(16)
                .isCenterLabel(true)
                .setLineSpacingMultiplier(3.0f)
                .setType(type)
                .setLabel(formatDate[0],formatDate[1],formatDate[2],formatDate[3],formatDate[4],formatDate[5])
                .build();
        view.show();
        return view;
    }
    private OptionsPickerView buildRegionPicker(Activity activity,String title,List<CommRegionItemAreaBean> provinces, List<List<CommRegionItemAreaBean>> cities, List<List<List<CommRegionItemAreaBean>>> districts, OnChooseRegionListener listener){
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(activity, (options1, option2, options3, v) -> {
                    // options1, option2 and options3 are positions in the three aligned lists.
                    // Area ids become strings by concatenation.
                    String prov = provinces.get(options1).getName();
                    String cids = provinces.get(options1).getAreaId() + "";
                    String city = cities.get(options1).get(option2).getName();
                    String cityid = cities.get(options1).get(option2).getAreaId() + "";
                    String distrct = districts.get(options1).get(option2).get(options3).getName();
                    String distid = districts.get(options1).get(option2).get(options3).getAreaId() + "";
                    if(listener != null) listener.onRegionChosen(prov,cids,city,cityid,distrct,distid);
                })
                .setTitleText(title)
                .setDividerColor(0xFF000000)
                .setTextColorOut(0xFF000000)
                .setTypeface(Typeface.DEFAULT)
                .setCancelColor(ContextCompat.getColor(activity,R.color.theme_primary))
                .setTextColorCenter(ContextCompat.getColor(activity,R.color.gray_666))
                .setTextColorOut(ContextCompat.getColor(activity,R.color.gray_300))
                .setTitleColor(ContextCompat.getColor(activity, R.color.gray_515151))
                .setTitleSize(18)
                .setSubCalSize(16)
                .setContentTextSize(16)
                .isCenterLabel(true)
                .setLineSpacingMultiplier(3.0f);
        OptionsPickerView view = optionsPickerBuilder.build();
        view.setPicker(provinces,cities,districts);
        view.show();
        return view;
    }

    /**
     * Returns a new list of the areas whose parentId equals the given id, in their original order.
     * If none match, the list is empty.
     */
    private ArrayList<CommRegionItemAreaBean> filterByParentId(ArrayList<CommRegionItemAreaBean> areas,int parentId){
        ArrayList<CommRegionItemAreaBean> result = new ArrayList<>();
        for(CommRegionItemAreaBean a : areas){
            if(a.getParentId() == parentId){
                result.add(a);
            }
        }
        return result;
    }
    public interface OnParseRegionListener {
        void onParsed();
    }
    public interface OnChooseRegionListener {
        void onRegionChosen(String province,String pid,String city,String cid,String district,String did);
    }


}
