/*
 * Resolves a root view's tag and a requested layout id to the generated binding for one of seven
 * data-binding layouts, and turns binding variable ids back into names. getDataBinder reads the
 * view's tag, parses it with getLayoutId, and refuses to go on unless the parsed id equals the
 * requested one. Only then does it construct the matching *BindingImpl, which looks up the
 * layout's views from that root. The array overload forwards its first view to the single-view
 * path.
 */
package tj.somon.somontj;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tj.somon.somontj.databinding.FragmentCarCheckBuyBindingImpl;
import tj.somon.somontj.databinding.FragmentLogInBindingImpl;
import tj.somon.somontj.databinding.FragmentLogInCreatePinCodeBindingImpl;
import tj.somon.somontj.databinding.FragmentLogInCreatePinCodeReenterBindingImpl;
import tj.somon.somontj.databinding.FragmentLogInPinCodeBindingImpl;
import tj.somon.somontj.databinding.FragmentLogInVerifyCallCodeBindingImpl;
import tj.somon.somontj.databinding.FragmentLogInVerifySmsCodeBindingImpl;

/**
 * Maps the app's data-binding layouts to their binding classes. Each layout's root carries the tag
 * "layout/NAME_0"; the binding variable ids are 0 (_all), 1 (activityViewModel), 2 (model) and 3 (carCheckViewModel).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * A missing tag throws RuntimeException and a tag naming another layout throws
     * IllegalArgumentException, both before any binding is built.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Example: the tag "layout/fragment_log_in_0" parses to R.layout.fragment_log_in, so a
        // call asking for R.layout.fragment_log_in_pin_code throws here instead of binding the
        // wrong views.
        if (getLayoutId(tag.toString()) != layoutId) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_car_check_buy) return new FragmentCarCheckBuyBindingImpl(component, view);
        if (layoutId == R.layout.fragment_log_in) return new FragmentLogInBindingImpl(component, view);
        if (layoutId == R.layout.fragment_log_in_create_pin_code) return new FragmentLogInCreatePinCodeBindingImpl(component, view);
        if (layoutId == R.layout.fragment_log_in_create_pin_code_reenter) return new FragmentLogInCreatePinCodeReenterBindingImpl(component, view);
        if (layoutId == R.layout.fragment_log_in_pin_code) return new FragmentLogInPinCodeBindingImpl(component, view);
        if (layoutId == R.layout.fragment_log_in_verify_call_code) return new FragmentLogInVerifyCallCodeBindingImpl(component, view);
        if (layoutId == R.layout.fragment_log_in_verify_sms_code) return new FragmentLogInVerifySmsCodeBindingImpl(component, view);
        // Reachable only with layoutId 0 and a tag getLayoutId doesn't recognise, since any
        // recognised tag parses to one of the ids checked above.
        return null;
    }

    /**
     * A null or empty array yields null rather than throwing; otherwise only views[0] is checked
     * and bound.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the app's data-binding layouts has a merge root.
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    /**
     * For "layout/fragment_log_in_0", substring(7, length - 2) drops the 7-character "layout/"
     * prefix and the "_0" suffix, leaving "fragment_log_in". The shortest tag passing both checks,
     * "layout/_0", gives an empty name, so substring never gets an end below its start. Null,
     * other shapes and unknown names all return 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) return 0;
        switch (tag.substring(7, tag.length() - 2)) {
            case "fragment_car_check_buy": return R.layout.fragment_car_check_buy;
            case "fragment_log_in": return R.layout.fragment_log_in;
            case "fragment_log_in_create_pin_code": return R.layout.fragment_log_in_create_pin_code;
            case "fragment_log_in_create_pin_code_reenter": return R.layout.fragment_log_in_create_pin_code_reenter;
            case "fragment_log_in_pin_code": return R.layout.fragment_log_in_pin_code;
            case "fragment_log_in_verify_call_code": return R.layout.fragment_log_in_verify_call_code;
            case "fragment_log_in_verify_sms_code": return R.layout.fragment_log_in_verify_sms_code;
            default: return 0;
        }
    }

    /**
     * Any id outside 0 to 3 returns null.
     */
    @Override
    public String convertBrIdToString(int id) {
        switch (id) {
            case 0: return "_all";
            case 1: return "activityViewModel";
            case 2: return "model";
            case 3: return "carCheckViewModel";
            default: return null;
        }
    }
}
