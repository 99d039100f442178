package com.fenretix.tjdaijia.data;

import com.fenretix.tjdaijia.model.StringPair;
import com.fenretix.tjdaijia.widget.ContactItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表：StringPair(城市名, 拼音)，拼音用来排序、分组和搜索
 */
public class CityData {
    private static final String[][] CITIES = {
            {"北京", "beijing"}, {"深圳", "shenzhen"}, {"武汉", "wuhan"},
            {"广州", "guangzhou"}, {"天津", "tianjin"}, {"杭州", "hangzhou"},
            {"上海", "shanghai"}, {"成都", "chengdu"}, {"沈阳", "shenyang"},
            {"重庆", "chongqing"}, {"南京", "nanjing"}, {"西安", "xian"},
            {"长沙", "changsha"}, {"大连", "dalian"}, {"青岛", "qingdao"},
            {"郑州", "zhengzhou"}, {"厦门", "xiamen"}, {"苏州", "suzhou"},
            {"哈尔滨", "haerbin"}, {"济南", "jinan"}, {"昆明", "kunming"},
            {"福州", "fuzhou"}, {"合肥", "hefei"}, {"兰州", "lanzhou"},
            {"南昌", "nanchang"}, {"宁波", "ningbo"}, {"贵阳", "guiyang"},
            {"乌鲁木齐", "wulumuqi"}, {"银川", "yinchuan"}, {"太原", "taiyuan"}
    };

    public static List<ContactItem> getCityList() {
        // 每次返回新的列表，ContactAdapter 会原地排序
        List<ContactItem> list = new ArrayList<>();
        for (String[] city : CITIES) {
            list.add(new StringPair(city[0], city[1]));
        }
        return list;
    }
}
