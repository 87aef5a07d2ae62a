/*
 * Builds one onboarding page from values passed through newInstance. The values travel in the
 * fragment's arguments Bundle, which Android keeps when it recreates the fragment, and
 * onCreateView reads them back into the image and text views. A page must be made with
 * newInstance, because the view reads its arguments with requireArguments.
 */
package fragment.onboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.root.skor.R;

/**
 * One onboarding page: an image, a title and a description.
 */
public class OnBoardFragment extends Fragment {

    /**
     * The image is a drawable resource id, which setImageResource loads later.
     */
    public static OnBoardFragment newInstance(String title, String description, String caption, int image) {
        OnBoardFragment fragment = new OnBoardFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", description);
        args.putString("caption", caption);
        args.putInt("image", image);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without newInstance, so the bare
        // constructor alone can't produce this page.
        View view = inflater.inflate(R.layout.fragment_on_board, container, false);
        ((ImageView) view.findViewById(R.id.ivOnBoardImage)).setImageResource(requireArguments().getInt("image"));
        ((TextView) view.findViewById(R.id.tvOnBoardTitle)).setText(requireArguments().getString("title"));
        ((TextView) view.findViewById(R.id.tvOnBoardDescription)).setText(requireArguments().getString("description"));
        return view;
    }
}
