/*
 * Serves rows straight from the static ManagerNews.arrNews list, so the count and the items
 * reflect that shared list at the time of each call. Each row shows only the item's image.
 */
package melralia.app.docbaoonline.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import melralia.app.docbaoonline.R;
import melralia.app.docbaoonline.component.DataNews;
import melralia.app.docbaoonline.component.ManagerNews;

public class NewsAdapter extends BaseAdapter
{
    private ImageView image;
    private Activity context;

    public NewsAdapter(Activity _activity)
    {
        this.context = _activity;
    }

    public int getCount()
    {
        return ManagerNews.arrNews.size();
    }

    public Object getItem(int position)
    {
        return ManagerNews.arrNews.get(position);
    }

    public long getItemId(int position)
    {
        // The position doubles as the id, so ids do not stay stable when arrNews changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = context.getLayoutInflater().inflate(R.layout.item_news,
                null);
        }
        // look up the image of the row being shown, also for recycled rows
        image = (ImageView)convertView.findViewById(R.id.imgNews);
        DataNews value = ManagerNews.arrNews.get(position);
        // Rows without a loaded image fall back to a bundled drawable, which also replaces the
        // image a recycled row showed.
        if (value.getImage() != null)
            image.setImageBitmap(value.getImage());
        else
            image.setImageResource(R.drawable.tuoitre);
        return convertView;
    }
}
