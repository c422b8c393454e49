/*
 * Binds DataMenuNews categories to rows that show only the category name. MenuNewsActivity fills
 * it item by item and reads items back by position on click. Recycled rows reuse a holder kept in
 * the view tag.
 */
package melralia.app.docbaoonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import melralia.app.docbaoonline.R;
import melralia.app.docbaoonline.component.DataMenuNews;

public class MenuNewsAdapter extends ArrayAdapter<DataMenuNews>
{
    private int LayoutResourceId;

    public MenuNewsAdapter(Context context, int textViewResourceId)
    {
        super(context, textViewResourceId);
        this.LayoutResourceId = textViewResourceId;
    }

    static class InfoNewsHolder
    {
        TextView txtName;
    }

    private InfoNewsHolder getInfoNewsHolder(View workingView)
    {
        Object tag = workingView.getTag();
        InfoNewsHolder news;

        // A fresh or differently tagged view gets a new holder, with txtMenuNews looked up once;
        // otherwise the cached holder is reused.
        if (tag == null || !(tag instanceof InfoNewsHolder))
        {
            news = new InfoNewsHolder();
            news.txtName = (TextView)workingView
                .findViewById(R.id.txtMenuNews);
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
            workingView = inflater.inflate(LayoutResourceId, null);
        }
        return workingView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View workingView = getWorkingView(convertView);
        final InfoNewsHolder news = getInfoNewsHolder(workingView);
        DataMenuNews value = this.getItem(position);
        // Only the name is bound, so other fields of the item, such as the RSS link, do not appear
        // on screen.
        news.txtName.setText(value.getName());
        return workingView;
    }

}
