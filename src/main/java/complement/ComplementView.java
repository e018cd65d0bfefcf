/*
 * Screen callbacks the presenter drives: the commit result, the order detail, dictionary lists and
 * their failures keyed by requestId, and the image upload result or error message.
 */
package complement;

import cn.privabex.trwuliu.driver.bean.NorvaVikDetailEntity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;

import java.util.ArrayList;

import mvp.base.BaseView;

public interface ComplementView extends BaseView {

    void commitComplement(String oid);

    void updateNorvaVikDetail(NorvaVikDetailEntity entity);

    void commonDicListResult(ArrayList<DicBean> dicLists, long requestId);

    void commonDicListError(long requestId);

    void uploadImageResult(UploadImageEntity entity);

    void uploadImageError(String errorMsg);
}
