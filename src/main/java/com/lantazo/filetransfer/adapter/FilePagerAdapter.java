/*
 * Gives a pager one page per file. Each page is an ImageView holding the file decoded with
 * BitmapFactory. The view itself is used as the page key, so isViewFromObject is a plain identity
 * check and destroyItem removes that same view.
 */
package com.lantazo.filetransfer.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.lantazo.filetransfer.datamodel.FileModel;

import java.util.ArrayList;

/**
 * Pages of full-size images, one per file of the list.
 */
public class FilePagerAdapter extends PagerAdapter {
    private final ArrayList<FileModel> files;
    private final Context context;

    public FilePagerAdapter(ArrayList<FileModel> files, Context context) {
        this.files = files;
        this.context = context;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // The file is decoded at full size every time the page is created. When BitmapFactory
        // cannot decode it, it returns null and the page stays empty.
        image.setImageBitmap(BitmapFactory.decodeFile(files.get(position).getPath()));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
