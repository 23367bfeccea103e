/*
 * Adapter that shows each PackageInfo in the supplied list as a shareapk_list row with the app's
 * icon, label and version name, holding the list by reference. getView reuses recycled rows
 * through a ViewHolder in the row's tag, and reads the icon and label from the PackageManager on
 * every bind.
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

import java.util.List;

import tb.systemupdate.software.android.softwareupdate.R;

@SuppressLint("NewApi")
public class ShareAppAdapter extends BaseAdapter {

	Activity activity;
	PackageManager packageManager;
	List<PackageInfo> packages;

	public ShareAppAdapter(Activity activity, List<PackageInfo> packages, PackageManager packageManager) {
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
		// Every row reports id 0.
		return 0;
	}


	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		ViewHolder holder;
		// Only a new row pays for inflation and the three findViewById calls; recycled rows reuse
		// the cached holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shareapk_list, null);
			holder = new ViewHolder();
			holder.appName = convertView.findViewById(R.id.appname);
			holder.icon = convertView.findViewById(R.id.icon_iv);
			holder.version = convertView.findViewById(R.id.version_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PackageInfo packageInfo = (PackageInfo) getItem(position);
		Drawable appIcon = packageManager.getApplicationIcon(packageInfo.applicationInfo);
		// Unlike the other two adapters, this row shows no package name and no dates.
		String appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();

		holder.icon.setImageDrawable(appIcon);
		holder.appName.setText(appName);
		holder.version.setText(packageInfo.versionName);

		return convertView;
	}

	/**
	 * Holds only the three views that this row layout needs.
	 */
	private class ViewHolder {
		TextView appName, version;
		ImageView icon;
	}
}
