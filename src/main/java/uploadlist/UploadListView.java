package uploadlist;

import upload.UploadImageView;

public interface UploadListView extends UploadImageView {

    // 修改装车单据
    void modifyLoadWayBillResult(boolean result);

    // 修改卸车单据
    void modifyUnloadWayBillResult(boolean result);

    // 短倒磅单
    void shortPoundDocResult(Boolean result);
}
