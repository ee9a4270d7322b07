/*
 * Subclasses supply only rows() and, if they choose, title(). This class inflates the list, sets
 * the title on the DashboardActivity host and rebuilds the adapter from rows() in onResume. The
 * adapter binds each row by its type, and taps on rows call back into openFolder, play and
 * toggleFavourite. openFolder swaps an OpenFolderFragment into the dashboard's frame on the back
 * stack, play starts VideoPlayerActivitiy with the list's video paths, and toggleFavourite writes
 * through AppPreferences and rebuilds the rows.
 */
package unnamed;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import bratemex.video.player.war.R;
import bratemex.video.player.war.VID.utility.MyLinearLayoutManager;
import bratemex.video.player.war.VideoPlayer.Activity.DashboardActivity;
import bratemex.video.player.war.VideoPlayer.Activity.VideoPlayerActivitiy;

/**
 * A list screen of the Dashboard. Its rows are folders (a tap opens the folder), folder names (a
 * heading) or videos: a tap plays the list's videos from that one, a long press adds it to the
 * favourites or removes it.
 */
public abstract class VideoListFragment extends Fragment {
    /**
     * Set in onCreateView; showRows uses it, so rows can be shown only after the view exists.
     */
    private RecyclerView recycler;
    /**
     * Shown in place of the list when rows() is empty.
     */
    private TextView emptyText;

    /**
     * The rows to show, read each time the screen is shown.
     */
    protected abstract List<?> rows();

    protected String title() {
        return getString(R.string.app_name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recycler = view.findViewById(R.id.recycler);
        emptyText = view.findViewById(R.id.empty);
        recycler.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DashboardActivity) getActivity()).setActionBarTitle(title());
        showRows();
    }

    protected void showRows() {
        List<?> rows = rows();
        // A new adapter is made each time, so a changed list, such as one after a favourite
        // toggle, is shown in full.
        recycler.setAdapter(new RowAdapter(rows));
        // The text shows on an empty list and is hidden when there is any row.
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openFolder(FolderItem folder) {
        Bundle bundle = new Bundle();
        bundle.putString("folder_path", folder.getPath());
        bundle.putString("folder_name", folder.getName());
        Fragment fragment = new OpenFolderFragment();
        fragment.setArguments(bundle);
        // addToBackStack lets back return to the previous list, and commitAllowingStateLoss lets
        // the change go through even after the state has been saved.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.flyt_show_frag, fragment, "open_folder")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private void play(List<?> rows, AlbumItem video) {
        ArrayList<String> paths = new ArrayList<>();
        // Folder rows and folder names are skipped, so the player gets only video paths, in list
        // order.
        for (Object row : rows) {
            if (row instanceof AlbumItem) {
                paths.add(((AlbumItem) row).getPath());
            }
        }
        Intent intent = new Intent(getActivity(), VideoPlayerActivitiy.class);
        intent.putStringArrayListExtra("video_list", paths);
        // The index is that of the video's path in the filtered list: rows [folder name, a.mp4,
        // b.mp4] give paths [a.mp4, b.mp4], and a tap on b.mp4 plays from 1.
        intent.putExtra("position", paths.indexOf(video.getPath()));
        startActivity(intent);
    }

    private void toggleFavourite(AlbumItem video) {
        boolean added = AppPreferences.getInstance().toggleFavourite(video.getPath());
        Toast.makeText(getActivity(), (added ? "Added to favourites: " : "Removed from favourites: ")
                + video.getName(), Toast.LENGTH_SHORT).show();
        // Rebuilding at once drops an unfavourited video from the favourites list.
        showRows();
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<?> rows;

        RowAdapter(List<?> rows) {
            this.rows = rows;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false);
            // An empty anonymous holder is enough because binding works on itemView.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Object row = rows.get(position);
            // The row layout's root must be a TextView for this cast.
            TextView text = (TextView) holder.itemView;
            // A reused view may still carry the listeners and bold text of another row type, so
            // these are reset first.
            text.setOnClickListener(null);
            text.setOnLongClickListener(null);
            text.getPaint().setFakeBoldText(false);
            if (row instanceof FolderItem) {
                FolderItem folder = (FolderItem) row;
                // For example, a folder "Movies" with 3 videos reads "Movies (3)".
                text.setText(folder.getName() + " (" + folder.getCount() + ")");
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFolder((FolderItem) row);
                    }
                });
            } else if (row instanceof AlbumItem) {
                text.setText(((AlbumItem) row).getName());
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        play(rows, (AlbumItem) row);
                    }
                });
                text.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        toggleFavourite((AlbumItem) row);
                        // Returning true marks the long press as handled, so no tap follows it.
                        return true;
                    }
                });
            } else {
                // Any other row, such as a folder name string, is shown in bold as a heading.
                text.setText(String.valueOf(row));
                text.getPaint().setFakeBoldText(true);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
