/*
 * Binds concert items to the pages of a ViewPager2, each page showing a poster loaded with Glide
 * together with the concert's name, location and date. The adapter keeps the very list it was
 * given, so getItemCount and every bind read the caller's list directly. A tap on a poster is
 * passed to the OnItemClickListener set through setOnItemClickListener, and each bind also writes
 * its item into GlobalData.
 */
package kr.co.evvavel.fanlive.concert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import kr.co.evvavel.fanlive.R;
import kr.co.evvavel.fanlive.global.GlobalData;
import kr.co.evvavel.fanlive.network.AppNetworkConcertItemDataModel;

public class ConcertItemListAdapter extends RecyclerView.Adapter<ConcertItemListAdapter.ViewHolder> {
    private Context mContext;
    private List<AppNetworkConcertItemDataModel> appNetworkConcertItemDataModelList;
    GlobalData globalData = GlobalData.getInstance();
    /**
     * Stays null until setOnItemClickListener is called, and a poster tap calls it without a
     * check, so a listener must be set before any page is shown.
     */
    public OnItemClickListener mOnItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, AppNetworkConcertItemDataModel appNetworkConcertItemDataModel, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public ConcertItemListAdapter(Context mContext, List<AppNetworkConcertItemDataModel> appNetworkConcertItemDataModelList) {
        this.mContext = mContext;
        this.appNetworkConcertItemDataModelList = appNetworkConcertItemDataModelList;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_container_concertlist_recycler, parent, false));
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The item goes into a final local so the click listener can capture it; position is
        // captured the same way at bind time, and SuppressLint hides the lint warning about using
        // it later.
        final AppNetworkConcertItemDataModel appNetworkConcertItemDataModel = appNetworkConcertItemDataModelList.get(position);

        holder.setLocationData(appNetworkConcertItemDataModelList.get(position));
        holder.setConcertListBackgroundImage(appNetworkConcertItemDataModelList.get(position), appNetworkConcertItemDataModelList.size(), position);

        holder.iv_img_concertlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, appNetworkConcertItemDataModel, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The page count follows the list size, so an empty list gives no pages.
        return appNetworkConcertItemDataModelList.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the default, which is RecyclerView.NO_ID, since this adapter does not enable
        // stable ids.
        return super.getItemId(position);
    }

    public void getItemList() {

    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img_concertlist;
        private TextView tv_concert_info_city;
        private TextView tv_concert_info_location;
        private TextView tv_concert_info_time;
        private ImageView[] dots;
        private int dotscount;

        Context context;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_img_concertlist = itemView.findViewById(R.id.iv_img_concertlist);
            tv_concert_info_city = itemView.findViewById(R.id.tv_concert_info_city);
            tv_concert_info_location = itemView.findViewById(R.id.tv_concert_info_location);
            tv_concert_info_time = itemView.findViewById(R.id.tv_concert_info_time);
            context = itemView.getContext();
        }

        void setConcertListBackgroundImage(AppNetworkConcertItemDataModel appNetworkConcertItemDataModel, int count, int position){
            // Each bind writes its item into GlobalData, so after a scroll GlobalData holds the
            // last page bound, which with offscreen pages may not be the page in view.
            globalData.setConcertItemDataModel(appNetworkConcertItemDataModel);
            // Glide has set a poster from its memory cache already; otherwise the placeholder shows
            // until the poster arrives.
            if(iv_img_concertlist.getDrawable() == null){
                iv_img_concertlist.setImageResource(R.drawable.img_poster_big);
            }
        }
        /**
         * Builds one dot per page, all inactive, then marks the dot at position as active;
         * position must be below dotscount, or the array index throws.
         */
        void setSliderDotsPanel(AppNetworkConcertItemDataModel appNetworkConcertItemDataModel, int dotscount, int position) {
            globalData.setConcertItemDataModel(appNetworkConcertItemDataModel);
            this.dotscount = dotscount;
            //for문 생성자 활용해서 생성
            dots = new ImageView[this.dotscount];
            for (int i = 0; i < this.dotscount; i++) {
                dots[i] = new ImageView(context);
                dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.non_active_dot));
                //레이아웃 파라미터 객체 생성
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                //스폿끼리의 여백 설정해주고
                params.setMargins(8, 0, 8, 0);
            }
            //모든 스폿을 비활성화로 설정하고
            for(int i = 0; i < this.dotscount; i++){
                dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.non_active_dot));
            }
            //포지션에 있는 스폿을 활성화로 설정
            dots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.active_dot));

        }

        void setLocationData(AppNetworkConcertItemDataModel appNetworkConcertItemDataModel){
            // Glide ties the request to the ImageView, so when a recycled holder is bound again
            // its earlier load is replaced by this one.
            Glide.with(mContext).load(appNetworkConcertItemDataModel.getApp_image_poster1_url()).thumbnail(0.0f).into(iv_img_concertlist);
            tv_concert_info_city.setText(appNetworkConcertItemDataModel.getConcert_name());
            tv_concert_info_location.setText(appNetworkConcertItemDataModel.getConcert_location());
            // String.valueOf gives the text null, rather than throwing, when the date is null.
            tv_concert_info_time.setText(String.valueOf(appNetworkConcertItemDataModel.getConcert_date()));
        }
    }
}
