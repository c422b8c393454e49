/*
 * Fragment showing the app's side menu as a ListView of six icon-and-label entries and acting on
 * taps by list position. Positions 0 and 1 both open the saved-articles screen through the same
 * custom action, told apart by a type extra (1 or 0) and a title. Position 2 opens the settings
 * dialog, 3 the help screen, 4 the info dialog, and 5 closes the host activity.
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

import melralia.app.docbaoonline.adapter.ItemMenuAdapter;
import melralia.app.docbaoonline.component.DataItemMenu;
import melralia.app.docbaoonline.dialog.DialogInfo;
import melralia.app.docbaoonline.dialog.DialogSetting;

public class MenuActivity extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters on the layout's root are not taken
		// from container.
		View view = inflater.inflate(R.layout.activity_menu, null);
		// The order of these adds fixes the positions that the click switch below depends on.
		ItemMenuAdapter arr = new ItemMenuAdapter(getActivity(), R.layout.item_menu);
		arr.add(new DataItemMenu(R.drawable.ic_action_important, getResources().getString(R.string.ic_impotant)));
		arr.add(new DataItemMenu(R.drawable.ic_action_view_as_grid, getResources().getString(R.string.ic_haveview)));
		arr.add(new DataItemMenu(R.drawable.ic_action_settings, getResources().getString(R.string.ic_setting)));
		arr.add(new DataItemMenu(R.drawable.ic_action_help, getResources().getString(R.string.ic_huongdan)));
		arr.add(new DataItemMenu(R.drawable.ic_action_about, getResources().getString(R.string.ic_about)));
		arr.add(new DataItemMenu(R.drawable.ic_action_cancel, getResources().getString(R.string.ic_thoat)));
		
		ListView lv = (ListView) view.findViewById(R.id.lvMenu);
		lv.setAdapter(arr);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// Positions map one-to-one to the add order above; inserting or reordering an
				// entry requires updating these cases too.
				switch (position) 
				{
				case 0: // Bài báo yêu thích
					Intent intentFavorite = new Intent("melralia.app.docbaoonline.intent.action.FAVORITENEWSEXPRESS");
					intentFavorite.putExtra("type", 1);
					intentFavorite.putExtra("title", "Bài báo yêu thích");
					startActivity(intentFavorite);
					break;
				case 1: // Bài báo đã đọc
					Intent intentAll = new Intent("melralia.app.docbaoonline.intent.action.FAVORITENEWSEXPRESS");
					intentAll.putExtra("type", 0);
					intentAll.putExtra("title", "Bài báo đã xem");
					startActivity(intentAll);
					break;
				case 2: // Cấu hình
					DialogSetting dialogS = new DialogSetting(MenuActivity.this.getActivity());
					dialogS.show();
					break;
				case 3: // Hướng dẫn
					Intent intentHelp = new Intent("melralia.app.docbaoonline.intent.action.HELPNEWSEXPRESS");
					startActivity(intentHelp);
					break;
				case 4: // Thông tin
					DialogInfo dialogI = new DialogInfo(MenuActivity.this.getActivity());
					dialogI.show();
					break;
				case 5: // Thoát
					// Finishes the host activity rather than just this fragment.
					MenuActivity.this.getActivity().finish();
					break;
					
				}
			}
		});
		return view;
	}

}
