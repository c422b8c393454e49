/*
 * Binds DataFavoriteNews items to list rows that show a picture, title, content, date, category
 * and source title, with an optional checkbox for marking items to remove. Row views are recycled:
 * getWorkingView inflates only when no view is handed in, and getInfoNewsHolder caches the child
 * views in the row's tag. Ticking a box writes the flag straight into the item, so callers can
 * later scan the items for the marked ones. setVisibleRemove shows or hides the checkboxes on all
 * rows and redraws them.
 */
package melralia.app.docbaoonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import melralia.app.docbaoonline.R;
import melralia.app.docbaoonline.component.DataFavoriteNews;

public class FavoriteNewsAdapter extends ArrayAdapter<DataFavoriteNews>
{
    private int LayoutResourceId;
    /**
     * Read in getView to show the checkbox or hide it as GONE, so that it takes no space.
     */
    private boolean isVisibleRemove = false;
    /**
     * Only stored and returned for callers; getView never reads it.
     */
    private boolean isCheckAll = false;
    public FavoriteNewsAdapter(Context context, int textViewResourceId)
    {
        super(context, textViewResourceId);
        this.LayoutResourceId = textViewResourceId;
    }

    static class InfoNewsHolder
    {
        ImageView image;
        TextView txtTitle;
        TextView txtInfoNews;
        TextView txtDate;
        TextView txtNewsTitle;
        TextView txtCategory;
        CheckBox chkRemove;
    }

    private InfoNewsHolder getInfoNewsHolder(View workingView)
    {
        Object tag = workingView.getTag();
        InfoNewsHolder news;

        // A fresh view, or one whose tag holds something else, gets a new holder. Later binds of
        // the same view reuse it and skip the findViewById lookups.
        if (tag == null || !(tag instanceof InfoNewsHolder))
        {
            news = new InfoNewsHolder();
            news.image = (ImageView)workingView
                .findViewById(R.id.image);
            news.txtTitle = (TextView)workingView
                .findViewById(R.id.textTitle);
            news.txtInfoNews = (TextView)workingView
                .findViewById(R.id.textContent);
            news.txtDate = (TextView)workingView
                .findViewById(R.id.textDate);
            news.txtNewsTitle = (TextView)workingView
                .findViewById(R.id.txtNewsTitle);
            news.txtCategory = (TextView)workingView
                .findViewById(R.id.txtCategory);
            news.chkRemove = (CheckBox)workingView
                .findViewById(R.id.chkRemove);
            workingView.setTag(news);
        }
        else
        {
            news = (InfoNewsHolder)tag;
        }
        return news;
    }

    public void setVisibleRemove(boolean visible)
    {
        this.isVisibleRemove = visible;
        // Redraws so rows already on screen pick up the new checkbox visibility.
        notifyDataSetChanged();
    }
    
    public void setIsCheckAll(boolean check){
        this.isCheckAll = check;
    }
    
    public boolean getIsCheckAll(){
        return this.isCheckAll;
    }
    private View getWorkingView(View v)
    {
        View workingView = v;
        if (workingView == null)
        {
            LayoutInflater inflater = (LayoutInflater)getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            workingView = inflater.inflate(LayoutResourceId, null);
        }
        return workingView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View workingView = getWorkingView(convertView);
        final InfoNewsHolder news = getInfoNewsHolder(workingView);
        DataFavoriteNews value = this.getItem(position);
        news.txtTitle.setText(value.getTitle());
        news.txtInfoNews.setText(value.getContent());
        news.txtDate.setText(value.getDate_Upload());
        news.txtCategory.setText(value.getCategory());
        news.txtNewsTitle.setText(value.getNewsTitle());
        if (isVisibleRemove)
        {
            news.chkRemove.setVisibility(CheckBox.VISIBLE);
        }
        else
        {
            news.chkRemove.setVisibility(CheckBox.GONE);
        }
        // The checked state comes from the item on every bind, so a recycled row does not keep the
        // previous item's tick.
        news.chkRemove.setChecked(value.getIsRemove());
        // The listener reads the item from this tag, so it always updates the item the row
        // currently shows.
        news.chkRemove.setTag(value);
        // A click listener is used rather than a checked-change listener, so the setChecked call
        // above does not write back into the item.
        news.chkRemove.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                CheckBox chk = (CheckBox)v;
                DataFavoriteNews vl = (DataFavoriteNews)chk.getTag();
                vl.setIsRemove(chk.isChecked());
            }
        });
        // With no bitmap the image is cleared, so a recycled row shows no other item's picture.
        if (value.getImageBitmap() != null)
        {
            news.image.setImageBitmap(value.getImageBitmap());
        }
        else
        {
            news.image.setImageDrawable(null);
        }

        // Each bind fades the row from 30% to full opacity over 300 ms.
        AlphaAnimation anim = new AlphaAnimation(0.3f, 1.0f);
        anim.setDuration(300);
        workingView.startAnimation(anim);
        return workingView;
    }

}
