// Stand-in for Baidu's search servers (no class of the real SDK): not the real SDK.
// The places they know, read from the class-path resource /gazetteer.tsv (city, name, address, lat, lng),
// and the look-ups the search, location and route stand-ins make on them.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Gazetteer {
    private static List<PoiInfo> places;

    private static synchronized List<PoiInfo> places() {
        if (places == null) {
            List<PoiInfo> list = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Gazetteer.class.getResourceAsStream("/gazetteer.tsv"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] f = line.split("\t");
                    if (f.length < 5 || f[0].equals("city")) {
                        continue;
                    }
                    PoiInfo p = new PoiInfo();
                    p.city = f[0];
                    p.name = f[1];
                    p.address = f[2];
                    p.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
                    list.add(p);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            places = list;
        }
        return places;
    }

    /** "天津市" and "天津" name the same city. */
    private static boolean inCity(PoiInfo p, String city) {
        if (city != null && city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        return p.city.equals(city);
    }

    /** The city's places whose name or address contains the keyword, in file order. */
    public static List<PoiInfo> search(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo p : places()) {
            if (inCity(p, city) && (p.name.contains(keyword) || p.address.contains(keyword))) {
                found.add(p);
            }
        }
        return found;
    }

    /** The first place of the city named by the address, else the first whose address holds it; or null. */
    public static PoiInfo find(String city, String address) {
        List<PoiInfo> found = search(city, address);
        for (PoiInfo p : found) {
            if (p.name.contains(address)) {
                return p;
            }
        }
        return found.isEmpty() ? null : found.get(0);
    }

    public static PoiInfo nearest(LatLng point) {
        PoiInfo best = null;
        for (PoiInfo p : places()) {
            if (best == null || distance(point, p.location) < distance(point, best.location)) {
                best = p;
            }
        }
        return best;
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
