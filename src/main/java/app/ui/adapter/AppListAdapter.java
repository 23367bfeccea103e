/*
 * Adapter that turns a list of PackageInfo entries into rows of the apklist_item1 layout, each
 * showing the app's icon, label, package name, install and last-update times, and version name.
 * The list is held by reference, not copied, so getCount and getItem reflect its current contents.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag, and looks up the icon
 * and label through the given PackageManager on every bind.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import tb.systemupdate.software.android.softwareupdate.R;

@SuppressLint("NewApi")
public class AppListAdapter extends BaseAdapter {

	Activity activity;
	PackageManager packageManager;
	List<PackageInfo> packages;

	public AppListAdapter(Activity activity, List<PackageInfo> packages, PackageManager packageManager) {
		this.activity = activity;
		this.packages = packages;
		this.packageManager = packageManager;
	}

	@Override
	public int getCount() {
		return packages.size();
	}

	@Override
	public Object getItem(int position) {
		return packages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@SuppressLint("SimpleDateFormat")
	private String formatDate(long millis) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return df.format(new Date(millis));
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		ViewHolder holder;
		// Inflation and the findViewById calls run only for a fresh row; the holder saved in the
		// tag lets recycled rows skip both.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.apklist_item1, null);
			holder = new ViewHolder();
			holder.appName = convertView.findViewById(R.id.appname);
			holder.packageName = convertView.findViewById(R.id.package_tv);
			holder.icon = convertView.findViewById(R.id.icon_iv);
			holder.installTime = convertView.findViewById(R.id.install_tv);
			holder.updateTime = convertView.findViewById(R.id.lastmodify);
			holder.versionName = convertView.findViewById(R.id.version_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PackageInfo packageInfo = (PackageInfo) getItem(position);
		Drawable appIcon = packageManager.getApplicationIcon(packageInfo.applicationInfo);
		String appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
		String packageName = packageInfo.packageName;

		holder.icon.setImageDrawable(appIcon);
		holder.appName.setText(appName);
		holder.packageName.setText(packageName);
		// The label and the date are joined with no space between them.
		holder.installTime.setText("Installed:" + formatDate(packageInfo.firstInstallTime));
		holder.updateTime.setText("Last Modified:" + formatDate(packageInfo.lastUpdateTime));
		holder.versionName.setText(packageInfo.versionName);

		return convertView;
	}

	private class ViewHolder {
		TextView appName, packageName, installTime, updateTime, versionName;
		ImageView icon;
	}
}
