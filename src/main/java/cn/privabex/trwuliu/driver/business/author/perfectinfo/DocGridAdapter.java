/*
 * Grid adapter for PerfectInfoItem entries that builds DocListAdapter holders from the grid card
 * layout and gives each one the shared upload listener.
 */
package cn.privabex.trwuliu.driver.business.author.perfectinfo;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;

import doc.PerfectInfoItem;

public class DocGridAdapter extends BaseRvAdapter<PerfectInfoItem> {

    private DocListAdapter.DocUploadListener uploadListener;

    public void setUploadListener(DocListAdapter.DocUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * The cast holds because onCreateItemViewHolder only creates DocListAdapter; setting the
     * listener after onBind works since its click handlers read it only when tapped.
     */
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
        ((DocListAdapter)holder).setUploadListener(uploadListener);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        DocListAdapter docListAdapter = new DocListAdapter(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_driver_author_grid_card, parent, false));
        // Holders are never recycled, so each bound card keeps its own views and image.
        docListAdapter.setIsRecyclable(false);
        return docListAdapter;
    }

}
