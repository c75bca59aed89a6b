/*
 * Lets the user pick a plan and a payment method, then pays for that plan. Two fields hold the
 * choice: selected indexes PLANS and isWxPay records the method. The plan list and the two method
 * buttons change them, and pay and showSaving read them. binding is created in initView and used
 * by every other method, so initView has to run before initData. initData starts the picture strip
 * scrolling and onDestroy stops it.
 */
package com.welvonix.tuipic.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lxj.xpopup.XPopup;
import com.welvonix.tuipic.R;
import com.welvonix.tuipic.base.BaseActivity;
import com.welvonix.tuipic.databinding.ActivityVipBinding;
import com.welvonix.tuipic.databinding.ItemVipBinding;
import com.welvonix.tuipic.login.WXLoginActivity;
import com.welvonix.tuipic.standin.BillingStandIn;
import com.welvonix.tuipic.widget.LimiteTimeVipDialog;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.prefrences.PreferencesRepository;

/**
 * The VIP plans: a price list to choose from, WeChat Pay or Alipay, and the pay button, which hands
 * the chosen plan to the payment service. A paid order makes the stored user VIP. Leaving through
 * the back arrow first offers the limited-time price (LimiteTimeVipDialog).
 */
public class VipActivity extends BaseActivity {
    /**
     * PictureAdapter cycles through these eight images by position modulo their count.
     */
    private static final int[] PICTURES = {R.drawable.icon_vip_1, R.drawable.icon_vip_2, R.drawable.icon_vip_3,
            R.drawable.icon_vip_4, R.drawable.icon_vip_5, R.drawable.icon_vip_6, R.drawable.icon_vip_7, R.drawable.icon_vip_8};
    /**
     * The array order is the order of the cards, and selected indexes into it. The default index 1
     * is the yearly plan, the one marked hot.
     */
    private static final Plan[] PLANS = {
            new Plan("vip_month", "月度会员", "全部功能一个月", 28, 38, "/月", false),
            new Plan("vip_year", "年度会员", "全部功能一年", 98, 198, "/年", true),
            new Plan("vip_forever", "永久会员", "一次开通永久使用", 168, 398, "/永久", false),
    };

    /** A VIP plan; prices in yuan. */
    private static final class Plan {
        /**
         * per is the suffix shown after the price, and id is the plan key passed to
         * BillingStandIn.pay.
         */
        final String id, name, description, per;
        final int price, originalPrice;
        final boolean hot;

        Plan(String id, String name, String description, int price, int originalPrice, String per, boolean hot) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.price = price;
            this.originalPrice = originalPrice;
            this.per = per;
            this.hot = hot;
        }
    }

    private ActivityVipBinding binding;
    /**
     * This is an index into PLANS. A plan card's click listener rewrites it, and it decides both
     * the saving text and the plan that gets paid for.
     */
    private int selected = 1;
    /**
     * choosePay rewrites this and the pay button reads it. It starts on WeChat Pay.
     */
    private boolean isWxPay = true;

    /** Opens the VIP screen (from outside an activity in a new task). */
    public static void startActiviy(Context context) {
        Intent intent = new Intent(context, VipActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public View initView() {
        binding = ActivityVipBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // The back arrow does not finish directly; it shows the offer dialog, and only the
        // dialog's cancel closes the screen.
        binding.btnLeft.setOnClickListener(v -> showOffer());
        binding.ryImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.ryImg.setAdapter(new PictureAdapter());
        // Scrolling begins once the adapter is set, and it keeps posting frames until stop is
        // called in onDestroy.
        binding.ryImg.start();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(new PlanAdapter());
        binding.llWxPay.setOnClickListener(v -> choosePay(true));
        binding.llAliPay.setOnClickListener(v -> choosePay(false));
        binding.ivPay.setOnClickListener(v -> pay(isWxPay));
        // Fills in the saving text for the default plan before the user touches anything.
        showSaving();
    }

    @Override
    protected void onDestroy() {
        binding.ryImg.stop();
        super.onDestroy();
    }

    private void choosePay(boolean wx) {
        isWxPay = wx;
        // Both buttons and both icons are set on every call, so exactly one method looks pressed
        // at a time.
        binding.llWxPay.setBackgroundResource(wx ? R.mipmap.pay_type_pressed : R.mipmap.pay_type_normal);
        binding.llAliPay.setBackgroundResource(wx ? R.mipmap.pay_type_normal : R.mipmap.pay_type_pressed);
        binding.ivWx.setImageResource(wx ? R.mipmap.pay_pressed : R.mipmap.pay_normal);
        binding.ivAli.setImageResource(wx ? R.mipmap.pay_normal : R.mipmap.pay_pressed);
    }

    private void showSaving() {
        // The saving is the original price minus the price, for example the yearly plan gives 198
        // − 98 = 100 and shows "立减100元".
        binding.tvJian.setText("立减" + (PLANS[selected].originalPrice - PLANS[selected].price) + "元");
    }

    private void pay(boolean weiXin) {
        // the order is credited to the signed-in user
        if (!UserManager.getInstance().isLogin()) {
            // The login screen opens and nothing is charged; the user has to press pay again after
            // signing in.
            WXLoginActivity.startActiviy(this);
            return;
        }
        // The boolean becomes the method key, either "wxpay" or "alipay". The plan is read at the
        // moment of paying, so it is whichever card is selected at that moment.
        BillingStandIn.pay(weiXin ? "wxpay" : "alipay", PLANS[selected].id, result -> {
            // Any result other than PAID leaves the stored user unchanged and only shows a toast.
            if (result != BillingStandIn.Result.PAID) {
                Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
                return;
            }
            PreferencesRepository prefs = PreferencesRepository.getDefaultInstance();
            // The stored user JSON is parsed, given vip = true and written back whole, so every
            // other field it holds is kept.
            JsonObject user = JsonParser.parseString(prefs.getString("PREFERENCE_USER_DATA", "")).getAsJsonObject();
            user.addProperty("vip", true);
            prefs.setString("PREFERENCE_USER_DATA", user.toString());
            Toast.makeText(this, "开通成功", Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    private void showOffer() {
        LimiteTimeVipDialog dialog = new LimiteTimeVipDialog(this);
        // Cancel in the dialog closes this screen too. Paying from the dialog uses the dialog's
        // method choice, but the plan is still PLANS[selected].
        dialog.setOnClickListener(new LimiteTimeVipDialog.OnClickListener() {
            @Override
            public void onClickCancel() {
                finish();
            }

            @Override
            public void onPayVip(boolean isWeiXin) {
                dialog.dismiss();
                pay(isWeiXin);
            }
        });
        new XPopup.Builder(this).asCustom(dialog).show();
    }

    private class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            final ItemVipBinding item;

            Holder(ItemVipBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            return new Holder(ItemVipBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Plan plan = PLANS[position];
            ItemVipBinding item = holder.item;
            item.tvType.setText(plan.name);
            item.tvTypeName.setText(plan.description);
            item.tvMoneyMu.setText("¥");
            item.tvMoney.setText(String.valueOf(plan.price));
            item.tvMoneyYear.setText(plan.per);
            item.tvNowPrice.setText("原价¥" + plan.originalPrice);
            // OR-ing in the flag adds strike-through while keeping the paint flags already set.
            item.tvNowPrice.setPaintFlags(item.tvNowPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // INVISIBLE, unlike GONE, keeps the badge's space, so cards with and without it keep
            // the same layout.
            item.ivHot.setVisibility(plan.hot ? View.VISIBLE : View.INVISIBLE);
            item.rootView.setBackgroundResource(position == selected ? R.drawable.vip_item_pressed : R.drawable.vip_item_normal);
            item.getRoot().setOnClickListener(v -> {
                // The position is read when the click happens, not captured at bind time, so it
                // stays correct after rebinding.
                selected = holder.getAdapterPosition();
                // Rebinding every card moves the pressed background from the old plan to the new
                // one.
                notifyDataSetChanged();
                showSaving();
            });
        }

        @Override
        public int getItemCount() {
            return PLANS.length;
        }
    }

    /** The pictures of the strip, repeated without end while it scrolls. */
    private class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            // Converts 96 dp to pixels, for example density 2 gives 192 px per picture.
            int width = (int) (96 * parent.getResources().getDisplayMetrics().density);
            image.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            // The padding is given in raw pixels, not dp.
            image.setPadding(4, 0, 4, 0);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageResource(PICTURES[position % PICTURES.length]);
        }

        @Override
        public int getItemCount() {
            // Reporting Integer.MAX_VALUE items means the auto-scroll practically never reaches an
            // end. onBindViewHolder wraps each position onto PICTURES.
            return Integer.MAX_VALUE;
        }
    }
}
