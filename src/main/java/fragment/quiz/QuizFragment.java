/*
 * Shows one quiz question with an optional image and a list of answers, reading the question, its
 * index and any earlier answer from the fragment arguments. Answer taps and next/back presses go
 * to the host activity, which must implement OnFragmentInteractionListener, as onAttach checks.
 * selectedOption holds the chosen option index, or -1 for none; with -1 the next button is dimmed
 * and goToNext does nothing. Before the answer list is built, an earlier answer is matched to its
 * option index by comparing option text, so the adapter starts with that option highlighted.
 */
package fragment.quiz;

import adaptor.QuizAnswerAdapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bean.QuizQuestion;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.root.skor.R;

import listener.OnAdapterItemClick;

/**
 * A simple {@link Fragment} subclass.
 */
public class QuizFragment extends Fragment implements OnAdapterItemClick {

    private QuizAnswerAdapter answerAdapter;
    private RecyclerView answerRecyclerView;
    private ImageView imageView;
    private TextView questionTextView;
    private Button nextButton, prevButton;

    /**
     * Assigned in onAttach from the host context and cleared in onDetach.
     */
    private OnFragmentInteractionListener listener;

    private QuizQuestion question;
    private int questionIndex;

    /**
     * Index into question.options of the chosen answer, or -1 while nothing is chosen.
     */
    private int selectedOption = -1;
    private String selectedAnswer;

    public QuizFragment() {
        // Required empty public constructor
    }

    /**
     * Depends on question having been read from the arguments in onViewCreated; it reapplies an
     * existing selection so the restored answer appears highlighted.
     */
    private void setupAnswerList(){
        answerAdapter = new QuizAnswerAdapter(getContext(), question, QuizFragment.this);
        answerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        answerRecyclerView.setAdapter(answerAdapter);

        if(selectedOption != -1){
            answerAdapter.updateAdapter(selectedOption);
        }
    }

    private void bindViews(View root){
        answerRecyclerView = root.findViewById(R.id.quizAnswerRecyclerView);
        imageView = root.findViewById(R.id.quizImageView);
        questionTextView = root.findViewById(R.id.quizQuestionTextView);

        nextButton = root.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNext();
            }
        });

        // The image stays hidden until onViewCreated chooses an image source and shows the view.
        imageView.setVisibility(View.GONE);


        prevButton = root.findViewById(R.id.prevButton);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    private void goBack(){
        listener.backPressed();
    }

    private void goToNext(){
        // Without a selection the tap is ignored; the button remains clickable but is only shown
        // dimmed.
        if(selectedOption != -1){
            listener.nextPressed();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the interface; if it does not, attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quiz, container, false);
        bindViews(rootView);

        return rootView;
    }

    @Override
    public void onItemClick(int position, String option) {
        // The adapter position becomes the selection, and the option text is reported with the
        // question id and this page's index.
        selectedOption = position;
        nextButton.setAlpha(1);

        listener.onAnswerPressed(question.id, questionIndex, option);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null){
            question = bundle.getParcelable("theQuestion");
            questionIndex = bundle.getInt("questionIndex");
            selectedAnswer = bundle.getString("selectedAnswer");

            // Image sources are tried in order: a bitmap already on the question, a local file
            // that is decoded and kept on question.image, a remote URL loaded with Glide, and
            // finally the default drawable.
            if(question.image != null){
                imageView.setImageBitmap(question.image);
                imageView.setVisibility(View.VISIBLE);
            }else if(question.imageFile != null){
                question.image = BitmapFactory.decodeFile(question.imageFile);
                imageView.setImageBitmap(question.image);
                imageView.setVisibility(View.VISIBLE);
            }else if(question.imageUrl != null){
                // Both callbacks return true, which tells Glide the listener has handled the
                // result, so the drawable is set by hand and a failed load hides the view.
                Glide.with(this)
                        .load(question.imageUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                imageView.setImageDrawable(resource);
                                imageView.setVisibility(View.VISIBLE);

                                return true;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                imageView.setVisibility(View.GONE);

                                return true;
                            }
                        })
                        .into(imageView);
            }else{
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.quiz_feed_default_img));
            }

            questionTextView.setText(question.title);

            // Matches by exact string equality and stops at the first match; with no match the
            // selection stays -1. For example, options "A", "B", "C" with an earlier answer "B"
            // give selectedOption 1.
            if(selectedAnswer != null){
                for(int i=0, count=question.options.size(); i<count; i++){
                    if(question.options.get(i).option.equals(selectedAnswer)){
                        selectedOption = i;
                        break;
                    }
                }
            }

            // An alpha of 0.2 shows the next button as unavailable until an option is selected.
            if(selectedOption == -1){
                nextButton.setAlpha(0.2F);
            }else{
                nextButton.setAlpha(1F);
            }
        }

        setupAnswerList();
    }

    /**
     * Callbacks the host activity must provide; onAnswerPressed receives the question id, the page
     * index and the chosen option text.
     */
    public interface OnFragmentInteractionListener {
        void nextPressed();
        void backPressed();

        void onAnswerPressed(int question, int index, String answer);
    }
}
