/*
 * Lists veterinary clinics with name, address, an optional distance and a call button shown only
 * when there is a phone number. Each row has three click targets: the navigate button, the call
 * button and the whole row. They report to onNavigateClick, onCallClick and onOpenDetails on a
 * listener fixed at construction. The list is empty until setClinics replaces it and rebinds every
 * row.
 */
package app.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import click.ClickBinder;
import common.ViewInflater;
import app.config.ResourceIds;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;

import org.jetbrains.annotations.NotNull;

import se.beltavel.beltavel.R;
import se.beltavel.beltavel.models.Clinic;

public final class ClinicAdapter extends RecyclerView.Adapter<ClinicAdapter.ClinicViewHolder> {

  /**
   * Held by reference; changes made to it without calling setClinics are not announced to the
   * RecyclerView.
   */
  private List<Clinic> clinics;
  private final ClinicAdapter.ClinicClickListener clickListener;

  public ClinicAdapter(ClinicClickListener clinicClickListener) {
    Intrinsics.checkNotNullParameter(clinicClickListener, "clickListener");
    this.clickListener = clinicClickListener;
    List<Clinic> emptyList = CollectionsKt.emptyList();
    this.clinics = emptyList;
  }

  public int getItemCount() {
    return this.clinics.size();
  }

  public void onBindViewHolder(@NotNull ClinicViewHolder clinicViewHolder, int i) {
    Intrinsics.checkNotNullParameter(clinicViewHolder, "holder");
    clinicViewHolder.bind(this.clinics.get(i));
  }

  @NotNull
  public ClinicViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
    Intrinsics.checkNotNullParameter(viewGroup, "parent");
    View inflate$default = ViewInflater.inflate$default(viewGroup, R.layout.clinic_list_item, false, 2, null);
    Context context = viewGroup.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "parent.context");
    return new ClinicViewHolder(inflate$default, context, this.clickListener);
  }

  public final void setClinics(@NotNull List<Clinic> list) {
    Intrinsics.checkNotNullParameter(list, "clinicList");
    this.clinics = list;
    notifyDataSetChanged();
  }


  /**
   * Each method receives the clinic of the tapped row; which one is called depends on whether the
   * row, the call button or the navigate button was tapped.
   */
  public interface ClinicClickListener {

    void onOpenDetails(@NotNull Clinic clinic);

    void onCallClick(@NotNull Clinic clinic);

    void onNavigateClick(@NotNull Clinic clinic);
  }

  public static final class ClinicViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    private final View view;
    @NotNull
    private final Context context;
    @NotNull
    private final ClinicClickListener clickListener;

    public ClinicViewHolder(@NotNull View view2, @NotNull Context context2, @NotNull ClinicClickListener clinicClickListener) {
      super(view2);
      Intrinsics.checkNotNullParameter(view2, "view");
      Intrinsics.checkNotNullParameter(context2, "context");
      Intrinsics.checkNotNullParameter(clinicClickListener, "clickListener");
      this.view = view2;
      this.context = context2;
      this.clickListener = clinicClickListener;
    }

    public final void bind(@NotNull Clinic clinic) {
      Intrinsics.checkNotNullParameter(clinic, "clinic");
      ((TextView) this.view.findViewById(ResourceIds.clinicName)).setText(clinic.getName());
      ((TextView) this.view.findViewById(ResourceIds.clinicAddress)).setText(clinic.getStreet() + ", " + clinic.getCity());
      // Both branches set the distance view's visibility, so a recycled row does not keep showing
      // a distance left over from an earlier clinic.
      if (clinic.getDistance() != null) {
        TextView textView = (TextView) this.view.findViewById(ResourceIds.clinicDistance);
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String string = this.view.getContext().getString(R.string.find_clinic_distance);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.find_clinic_distance)");
        // The distance is the single argument to the find_clinic_distance format string.
        // Arrays.copyOf only builds the one-element argument array, and String.format uses the
        // default locale.
        String format = String.format(string, Arrays.copyOf(new Object[]{clinic.getDistance()}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        textView.setText(format);
        ((TextView) this.view.findViewById(ResourceIds.clinicDistance)).setVisibility(View.VISIBLE);
      } else {
        ((TextView) this.view.findViewById(ResourceIds.clinicDistance)).setVisibility(View.GONE);
      }
      // New actions capturing this clinic and the listener are created at every bind.
      ClickBinder.bind((TextView) this.view.findViewById(ResourceIds.clinicNavBtn), new NavigateAction(clinic, clickListener));
      View callView = this.view.findViewById(ResourceIds.clinicCallBtn);
      // The call action is bound even when the button ends up hidden below, so only the visibility
      // decides whether it can be tapped.
      ClickBinder.bind((TextView) callView, new CallAction(clinic, clickListener));
      // The call button is only shown when the clinic has a phone number
      boolean hasPhone = true;
      CharSequence text = clinic.getPhone();
      if (text == null || text.length() == 0) {
        hasPhone = false;
      }
      // hasPhone is true when the phone number is non-empty, and noPhone is its negation. The result is
      // VISIBLE for a non-empty number and GONE for a null or empty one.
      int visibility = View.GONE;
      boolean noPhone = true;
      if (hasPhone) {
        noPhone = false;
      }
      if (!noPhone) {
        visibility = View.VISIBLE;
      }
      ((TextView) callView).setVisibility(visibility);

      // The row itself opens the details, while the navigate and call buttons have their own
      // actions bound above.
      ClickBinder.bind(this.view, new DetailsAction(clinic, clickListener));
    }

    /**
     * Each action keeps the clinic and listener it got at bind time, calls one listener method and
     * returns Unit to meet the Function0 contract.
     */
    private final class NavigateAction extends Lambda<Unit> implements Function0<Unit> {
      final Clinic clinic;
      final ClinicClickListener clickListener;

      NavigateAction(Clinic clinic, ClinicClickListener clickListener) {
        super(0);
        this.clinic = clinic;
        this.clickListener = clickListener;
      }

      private void invokeAction() {
        clickListener.onNavigateClick(clinic);
      }

      @Override
      public Unit invoke() {
        invokeAction();
        return Unit.INSTANCE;
      }
    }

    private final class CallAction extends Lambda<Unit> implements Function0<Unit> {
      final Clinic clinic;
      final ClinicClickListener clickListener;

      CallAction(Clinic clinic, ClinicClickListener clickListener) {
        super(0);
        this.clinic = clinic;
        this.clickListener = clickListener;
      }
      
        private void invokeAction() {
          clickListener.onCallClick(this.clinic);
        }
      
        @Override
        public Unit invoke() {
          invokeAction();
          return Unit.INSTANCE;
        }
    }

    private final class DetailsAction extends Lambda<Unit> implements Function0<Unit> {
      final Clinic clinic;
      final ClinicClickListener clickListener;

      DetailsAction(Clinic clinic, ClinicClickListener clickListener) {
        super(0);
        this.clinic = clinic;
        this.clickListener = clickListener;
      }

      private void invokeAction() {
        clickListener.onOpenDetails(clinic);
      }

      @Override
      public Unit invoke() {
        invokeAction();
        return Unit.INSTANCE;
      }
    }
  }

}
