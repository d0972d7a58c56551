/*
 * Supplies 25 small composable bodies behind one O5.e_2 invoke, and caseId picks which one runs.
 * Each call casts its first argument to a Composer and tests the low bits of the changed flags. It
 * then either skips the group or emits one element whose text is read from the AppStrings in state
 * at that moment. Cases 0, 1, 10, 12 and 14 pass an icon and a string to A0.H0_2.a; every other
 * case, including default, passes a single string to H2_2.b. Nothing is kept between calls beyond
 * the two final fields set in the constructor.
 */
package app.ui2;

import A0.H2_2;

import app.icons.Icons;
import app.strings.AppStrings;
import app.ui3.CancelIconA;
import app.ui3.CancelIconB;
import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class ContentLambda2 implements O5.e_2 {
  /**
   * Chooses the branch in invoke: values 0 to 23 each have their own case. Any other value,
   * including negatives or 24 and above, takes the default branch, which shows the password
   * string.
   */
  public final int caseId;
  /**
   * Only its getters are used, and they are called on every invoke that is not skipped rather than
   * once here, so the text shown is whatever they return at draw time.
   */
  public final AppStrings state;
  /**
   * Arguments arrive as strings then caseId, the reverse of the field order. Nothing is validated,
   * so an out-of-range caseId is not rejected but falls to the default case.
   */
  public ContentLambda2(AppStrings strings, int caseId)
  {
    this.caseId = caseId;
    this.state = strings;
  }
  // Each case skips recomposition when its inputs are unchanged and the composer allows skipping.
  @Override
  public final Object invoke(Object composerArg, Object changed) {
    // The cases are written out in full rather than shared, so a change to the skip test or to the
    // return value has to be repeated in all 25 branches.
    switch(caseId)
    {
      case 0:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          // Only the lowest two bits of changed are tested. With changed = 6, 6 & 3 = 2, so the
          // group is skipped if getSkipping() is true; with changed = 7 the result is 3, and the
          // case always draws. Because && short-circuits, composerImpl is assigned and
          // getSkipping() is called only when the bits equal 2.
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            // This case uses CancelIconA, while cases 12 and 14 show the same getCancel text with
            // CancelIconB. The trailing 0 and 12 are the same in every icon case except case 10.
            A0.H0_2.a(CancelIconA.icon(), state.getCancel(), null, 0L, composer, 0, 12);
          }
          // Every branch returns the same kotlin.Unit.INSTANCE value, whether it skipped or drew.
          return kotlin.Unit.INSTANCE;
        }
      case 1:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            // Same icon source and text as case 10, but with 0L as the fourth argument and 12 as
            // the last, so no color scheme is read here.
            A0.H0_2.a(Icons.icon(), state.getCheckNow(), null, 0L, composer, 0, 12);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 2:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            // Two argument sets are used for H2_2.b in this file. Cases 2, 11, 13, 17 and 19 pass
            // 2, false, 1 in the ninth to eleventh slots and end with 3120, 120830. All other
            // string cases pass 0, false, 0 and end with 0, 131070. The final masks differ by
            // 131070 − 120830 = 10240 = 8192 + 2048, so bits 13 and 11 are clear only in this
            // first set.
            H2_2.b(state.getAddAllergenHint(), null, 0L, 0L, null, null, 0L, 0L, 2, false, 1, 0, null, composer, 0, 3120, 120830);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 3:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            // Uses the second argument set, the same as cases 4 to 9, 15, 16, 18, 20 to 23 and the
            // default; only the string getter changes between them.
            H2_2.b(state.getChooseFormulary(), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 4:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            H2_2.b(state.getScanLabReport(), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 5:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            // Cases 5 to 9 show the referral title, destination, service, reason and summary
            // strings, each with identical arguments.
            H2_2.b(state.getReferralDialogTitle(), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 6:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            H2_2.b(state.getReferralDestination(), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 7:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            H2_2.b(state.getReferralService(), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 8:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            H2_2.b(state.getReferralReason(), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 9:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            H2_2.b(state.getReferralSummary(), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 10:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            ImageVector icon = Icons.icon();
            String label = state.getCheckNow();
            // Unlike the other icon cases, this one reads a ColorScheme from the composition local
            // A0.N_2.a through consume. The cast throws ClassCastException if that local yields a
            // value of another type.
            ProvidableCompositionLocal colorLocal = A0.N_2.a;
            // A0.Theme.getS of that scheme replaces the 0L fourth argument, and the last argument
            // becomes 4 instead of 12, that is, 12 − 8 with only the 4 bit kept.
            A0.H0_2.a(icon, label, null, A0.Theme.getS(((ColorScheme) ((Composer) composer).consume(colorLocal))), composer, 0, 4);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 11:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            // Shares the first argument set with cases 2, 13, 17 and 19.
            H2_2.b(state.getSearchPatient(), null, 0L, 0L, null, null, 0L, 0L, 2, false, 1, 0, null, composer, 0, 3120, 120830);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 12:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            // Identical to case 14 in icon, text and arguments, so caseIds 12 and 14 draw the same
            // content.
            A0.H0_2.a(CancelIconB.icon(), state.getCancel(), null, 0L, composer, 0, 12);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 13:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            // Same string and arguments as case 11, so caseIds 11 and 13 draw identical content.
            H2_2.b(state.getSearchPatient(), null, 0L, 0L, null, null, 0L, 0L, 2, false, 1, 0, null, composer, 0, 3120, 120830);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 14:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            A0.H0_2.a(CancelIconB.icon(), state.getCancel(), null, 0L, composer, 0, 12);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 15:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            // Cases 15 and 16 show the given-name and family-name labels with the second argument
            // set.
            H2_2.b(state.getGivenName(), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 16:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            H2_2.b(state.getFamilyName(), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 17:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            // The birthdate label uses the first argument set, while its hint in case 18 uses the
            // second.
            H2_2.b(state.getBirthdate(), null, 0L, 0L, null, null, 0L, 0L, 2, false, 1, 0, null, composer, 0, 3120, 120830);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 18:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            H2_2.b(state.getBirthdateHint(), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 19:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            // The estimated-age label uses the first argument set, unlike the fixed unit text of
            // case 20.
            H2_2.b(state.getEstimatedAge(), null, 0L, 0L, null, null, 0L, 0L, 2, false, 1, 0, null, composer, 0, 3120, 120830);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 20:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            // This text does not come from an AppStrings getter. Only a lang exactly equal to "en"
            // gives "yrs"; any other value, such as "EN", "en-US" or "pt", gives "anos", because
            // String.equals is case-sensitive and exact.
            H2_2.b(state.getLang().equals("en") ? "yrs" : "anos", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                null, composer, 0, 0, 131070);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 21:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            H2_2.b(state.getLocality(), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 22:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            H2_2.b(state.getWorkLocation(), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
          }
          return kotlin.Unit.INSTANCE;
        }
      case 23:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            // Cases 21 to 23 and the default each use the second argument set with a single
            // getter.
            H2_2.b(state.getUsername(), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
          }
          return kotlin.Unit.INSTANCE;
        }
      // Reached by caseId 24 and by every value outside 0 to 23, so any unexpected id shows the
      // password label rather than failing.
      default:
        {
          Composer composer = (Composer) composerArg;
          Composer composerImpl;
          if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
          } else {
            H2_2.b(state.getPassword(), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
          }
          return kotlin.Unit.INSTANCE;
        }
    }
  }
}
