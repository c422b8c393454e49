/*
 * Binds DataItemMenu entries to rows that show a title and an icon taken from a drawable resource
 * id. Row views are recycled, and their child views are cached in the view tag, in the same way as
 * the other adapters in this package.
 */
package melralia.app.docbaoonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melralia.app.docbaoonline.R;
import melralia.app.docbaoonline.component.DataItemMenu;

public class ItemMenuAdapter extends ArrayAdapter<DataItemMenu> {
    private int LayoutResourceId;

    public ItemMenuAdapter(Context context, int textViewResourceId)
    {
        super(context, textViewResourceId);
        this.LayoutResourceId = textViewResourceId;
    }

    static class ItemMenuHolder
    {
        TextView txtTitle;
        ImageView imgMenu;
    }

    /**
     * Looks up txtTitle and imgMenu only once per view. Later binds of that view reuse the holder
     * stored in its tag.
     */
    private ItemMenuHolder getItemMenuHolder(View workingView)
    {
        Object tag = workingView.getTag();
        ItemMenuHolder news;

        if (tag == null || !(tag instanceof ItemMenuHolder))
        {
            news = new ItemMenuHolder();
            news.txtTitle = (TextView)workingView
                .findViewById(R.id.txtTitle);
            news.imgMenu = (ImageView)workingView
                .findViewById(R.id.imgMenu);
            workingView.setTag(news);
        }
        else
        {
            news = (ItemMenuHolder)tag;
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
            workingView = inflater.inflate(LayoutResourceId, null);
        }
        return workingView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View workingView = getWorkingView(convertView);
        final ItemMenuHolder news = getItemMenuHolder(workingView);
        final DataItemMenu value = this.getItem(position);
        news.txtTitle.setText(value.getTitle());
        // The icon is set from the resource id on every bind, which overwrites whatever a recycled
        // row showed. Unlike the news adapters, this one runs no fade animation.
        news.imgMenu.setImageResource(value.getIdDrawable());

        return workingView;
    } 

}
