/*
 * Adapts a list of PickerModel entries for a spinner, showing each entry's text and, only when
 * imageEnabled is set, its image resource.
 */
package minotia.telecom.com.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.PickerModel;

public class SpinnerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PickerModel> pickerModels;
    private boolean imageEnabled;

    public SpinnerAdapter(Context context, ArrayList<PickerModel> pickerModels,boolean imageEnabled) {
        this.context = context;
        this.pickerModels = pickerModels;
        this.imageEnabled = imageEnabled;
    }

    @Override
    public int getCount() {
        return this.pickerModels.size();
    }

    @Override
    public Object getItem(int i) {
        return this.pickerModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call and the recycled view argument is ignored.
        // BaseAdapter's default getDropDownView also comes through here.
        View v =LayoutInflater.from(context)
                .inflate(R.layout.xml_picker_item, viewGroup, false);

        PickerModel model = this.pickerModels.get(i);

        ImageView imageView = (ImageView) v.findViewById(R.id.imagen);
        TextView texto = (TextView) v.findViewById(R.id.texto);
        texto.setText(model.getText());

        if(imageEnabled){
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(model.getImage());
        }else {
            // GONE rather than INVISIBLE, so the text takes the image's space.
            imageView.setVisibility(View.GONE);
        }

        return v;
    }
}
