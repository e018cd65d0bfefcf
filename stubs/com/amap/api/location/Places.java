// 替身的地名表: 高德定位 SDK (需要地址时) 和搜索 SDK 的逆地理编码由高德服务器把坐标查成地址;
// 替身取这张表里离坐标最近的一处 (货源、运单和油站所在的地方)。
package com.amap.api.location;

public final class Places {

    /** 一处地方: 省、市、区县、区县编码、街道 (乡镇) 和它的坐标 */
    public static final class Place {
        public final String province;
        public final String city;
        public final String district;
        public final String adCode;
        public final String street;
        final double lat;
        final double lng;

        Place(String province, String city, String district, String adCode, String street, double lat, double lng) {
            this.province = province;
            this.city = city;
            this.district = district;
            this.adCode = adCode;
            this.street = street;
            this.lat = lat;
            this.lng = lng;
        }

        public String address() {
            return province + (city.equals(province) ? "" : city) + district + street;
        }
    }

    private static final Place[] TABLE = {
            new Place("内蒙古自治区", "鄂尔多斯市", "东胜区", "150602", "罕台镇", 39.817, 109.963),
            new Place("内蒙古自治区", "鄂尔多斯市", "准格尔旗", "150622", "薛家湾镇", 39.865, 111.240),
            new Place("陕西省", "榆林市", "神木市", "610881", "大柳塔镇", 38.842, 110.499),
            new Place("山西省", "太原市", "清徐县", "140121", "清源镇", 37.607, 112.358),
            new Place("河北省", "唐山市", "丰润区", "130208", "丰润经济开发区", 39.832, 118.162),
            new Place("河北省", "唐山市", "丰南区", "130207", "沿海工业区", 39.576, 118.085),
            new Place("天津市", "天津市", "滨海新区", "120116", "南疆港区", 39.003, 117.710),
            new Place("北京市", "北京市", "朝阳区", "110105", "东三环中路", 39.9087, 116.4612),
            new Place("北京市", "北京市", "大兴区", "110115", "西红门镇", 39.7860, 116.3290),
            new Place("北京市", "北京市", "通州区", "110112", "马驹桥镇", 39.7641, 116.5570),
            new Place("山东省", "日照市", "岚山区", "371103", "岚山头街道", 35.122, 119.318),
            new Place("山东省", "济南市", "钢城区", "370117", "艾山街道", 36.059, 117.811),
            new Place("河南省", "郑州市", "金水区", "410105", "北环路", 34.8053, 113.6802),
            new Place("河南省", "郑州市", "上街区", "410106", "峡窝镇", 34.803, 113.309),
            new Place("河南省", "郑州市", "荥阳市", "410182", "豫龙镇", 34.787, 113.383),
            new Place("河南省", "郑州市", "中牟县", "410122", "官渡镇", 34.719, 113.976),
            new Place("江苏省", "连云港市", "东海县", "320722", "石榴街道", 34.542, 118.752),
            new Place("安徽省", "合肥市", "肥东县", "340122", "店埠镇", 31.888, 117.469),
            new Place("安徽省", "合肥市", "肥西县", "340123", "桃花工业园", 31.707, 117.158),
    };

    private Places() {
    }

    /** 离 (lat, lng) 最近的一处 (按地面上的距离比较) */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : TABLE) {
            double dx = (p.lng - lng) * Math.cos(Math.toRadians((p.lat + lat) / 2));
            double dy = p.lat - lat;
            double d = dx * dx + dy * dy;
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }
}
