package trackmvp;

import cn.privabex.trwuliu.driver.bean.TrackListEntity;

import java.util.List;

import mvp.base.BaseView;

public interface TrackView extends BaseView {

    // 接单后轨迹
    void showAcceptTrack(List<TrackListEntity> list);

    // 运输轨迹
    void showTransportTrack(List<TrackListEntity> list);
}
