/*
 * Binds DataInfoNews items to rows that show a picture, title, content and upload date. Rows are
 * recycled: getWorkingView inflates the layout only when the list passes no old view.
 * getInfoNewsHolder caches the child views in the row's tag, so later binds skip the lookups.
 * getView fills the row from the item at the given position and fades it in.
 */
package melralia.app.docbaoonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melralia.app.docbaoonline.R;
import melralia.app.docbaoonline.component.DataInfoNews;

public class InfoNewsAdapter extends ArrayAdapter<DataInfoNews>
{
    private int LayoutResourceId;

    public InfoNewsAdapter(Context context, int textViewResourceId)
    {
        super(context, textViewResourceId);
        // The layout id is kept here because getWorkingView inflates it itself instead of relying
        // on the base class to create views.
        this.LayoutResourceId = textViewResourceId;
    }

    static class InfoNewsHolder
    {
        ImageView image;
        TextView txtTitle;
        TextView txtInfoNews;
        TextView txtDate;
    }

    private InfoNewsHolder getInfoNewsHolder(View workingView)
    {
        Object tag = workingView.getTag();
        InfoNewsHolder news;

        // instanceof is false for null, so any view whose tag is missing or of another type gets a
        // fresh holder.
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
            workingView.setTag(news);
        }
        else
        {
            news = (InfoNewsHolder)tag;
        }
        return news;
    }

    private View getWorkingView(View v)
    {
        View workingView = v;
        if (workingView == null)
        {
            LayoutInflater inflater = (LayoutInflater)getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with no parent, so its root layout params are not resolved
            // against the list.
            workingView = inflater.inflate(LayoutResourceId, null);
        }
        return workingView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View workingView = getWorkingView(convertView);
        final InfoNewsHolder news = getInfoNewsHolder(workingView);
        DataInfoNews value = this.getItem(position);
        news.txtTitle.setText(value.getTitle());
        news.txtInfoNews.setText(value.getContent());
        news.txtDate.setText(value.getDate_Upload());
        // With no bitmap the image is cleared, so a recycled row shows no other item's picture.
        if (value.getImageBitmap() != null)
        {
            news.image.setImageBitmap(value.getImageBitmap());
        }
        else
        {
            news.image.setImageDrawable(null);
        }

        // Fades the row from 30% to full opacity over 300 ms on every bind, including rows
        // scrolled back into view.
        AlphaAnimation anim = new AlphaAnimation(0.3f, 1.0f);
        anim.setDuration(300);
        workingView.startAnimation(anim);
        return workingView;
    }

}
