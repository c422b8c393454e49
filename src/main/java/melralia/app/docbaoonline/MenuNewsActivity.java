/*
 * Shows the categories of one news source inside a fragment and opens an article list when a
 * category is tapped. onCreateView inflates the layout and keeps the title and list views.
 * onActivityCreated then reads the source id and name from the arguments, fills a MenuNewsAdapter
 * from ManagerNews.dataAccess and wires the click handler. onActivityCreated uses the views found
 * in onCreateView, so that order of calls must hold.
 */
package melralia.app.docbaoonline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import melralia.app.docbaoonline.adapter.MenuNewsAdapter;
import melralia.app.docbaoonline.component.DataMenuNews;
import melralia.app.docbaoonline.component.ManagerNews;
import melralia.app.docbaoonline.log.MyLog;

import java.util.List;

public class MenuNewsActivity extends Fragment
{   
    TextView txtTitle;
    ListView lvMenuNews;
    MenuNewsAdapter adapter;
    /**
     * Defaults used when the fragment is given no arguments bundle.
     */
    int idNews = 1;
    String nameNews = "VnExpress";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    	View v=inflater.inflate(R.layout.activity_menunews, null);
    	 lvMenuNews = (ListView)v.findViewById(R.id.lvMenuNews);
    	 txtTitle = (TextView)v.findViewById(R.id.txtTitleMenuNews);
    	 return v;
    }
   
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {  
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.LogInfo("\ufffd?\u00e3 g\ufffd?i Activity Result");
    }   
    public void onActivityCreated(Bundle state){
    	super.onActivityCreated(state);
    	MyLog.LogInfo("\ufffd?\u00e3 th\u1ef1c thi OnActivityCreated");
    	Bundle bundle = getArguments();
       
        if(bundle != null){
            // A missing "id" key falls back to 1, while a missing "name" key yields null from
            // getString.
            idNews = bundle.getInt("id",1);
            nameNews = bundle.getString("name");
        }
        txtTitle.setText(nameNews);
        List<DataMenuNews> arr = ManagerNews.dataAccess.getLstMenuNews(idNews);
        // The adapter is built with no initial data, so the items are added to its own list one by
        // one.
        adapter = new MenuNewsAdapter(getActivity(),R.layout.item_menunews);
        for(DataMenuNews data:arr){
            adapter.add(data);
        }
        lvMenuNews.setAdapter(adapter);
        lvMenuNews.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                DataMenuNews value = adapter.getItem(position);
                MyLog.LogInfo("\ufffd?\u00e3 ch\ufffd?n: " + value.getName());
                if(value != null){
                    ChangeActivity(value);
                }
            }   
        });
        
    }
    /**
     * Packs the tapped category and the current source into extras for InfoNewsActivity: the
     * category name, its RSS link and its id, plus this fragment's source id and name.
     */
    private void ChangeActivity(DataMenuNews value){
        Intent intent = new Intent(getActivity(),InfoNewsActivity.class);
        intent.putExtra("category", value.getName());
        intent.putExtra("linkRSS", value.getLinkRSS());
        intent.putExtra("idNews", idNews);
        intent.putExtra("name", nameNews);
        intent.putExtra("idCategory", value.getId());
        MyLog.LogInfo("Chuy\u1ec3n activity l\u1ea5y th\u00f4ng tin b\u00e0i b\u00e1o");
        startActivity(intent);
    }
}
