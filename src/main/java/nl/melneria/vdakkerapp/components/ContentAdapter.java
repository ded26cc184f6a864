/*
 * Shows a list of ContentGroup items in a RecyclerView, each row a title TextView and a WebView
 * that renders the group's HTML. onCreateViewHolder inflates the row layout and ButterKnife fills
 * the holder's fields. onBindViewHolder then writes the title and formatted HTML for the item at
 * that position into those views.
 */
package nl.melneria.vdakkerapp.components;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import nl.melneria.vdakkerapp.R;
import nl.melneria.vdakkerapp.helpers.HtmlHelper;
import nl.melneria.vdakkerapp.models.ContentGroup;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {

	class ViewHolder extends RecyclerView.ViewHolder {
		View mView;

		@BindView(R.id.content) WebView content;
		@BindView(R.id.title) TextView title;
		ViewHolder(View view) {
			super(view);
			mView = view;
			ButterKnife.bind(this, view);
		}
	}

	public class WebAppInterface {
		Context mContext;
		WebView mWebView;

		WebAppInterface(Context c, WebView webView) {
			mContext = c;
			mWebView = webView;
		}

		@JavascriptInterface
		public void setHeight(Integer height) {
		}
	}

	/**
	 * The caller's list is kept by reference, so getItemCount follows its current size.
	 */
	List<ContentGroup> contentParts;

	public ContentAdapter(List<ContentGroup> parts) {
		contentParts = parts;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.fragment_content_item, parent, false);

		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		final ContentGroup content = contentParts.get(position);

		holder.title.setText(content.title);

		holder.content.loadDataWithBaseURL("file:///android_asset/", HtmlHelper.formatHtml(holder.mView.getContext(), content.content), "text/html", "utf-8", null);
		holder.content.getSettings().setJavaScriptEnabled(true);
		// A transparent background lets the row's own background show behind the rendered HTML.
		holder.content.setBackgroundColor(Color.TRANSPARENT);
		// Page scripts can reach this WebAppInterface under the global name "Android"; a new one
		// is added on every bind.
		holder.content.addJavascriptInterface(new WebAppInterface(holder.mView.getContext(), holder.content), "Android");
	}

	@Override
	public int getItemCount() {
		return contentParts.size();
	}
}
