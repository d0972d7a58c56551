// The shrinker's name for the view model's bound one-argument references (ReceiverCallAdapter):
// kind = which view-model call.
package L1

import app.clinic.ClinicViewModel
import app.focus.ReceiverCallAdapter

fun o_2(viewModel: ClinicViewModel, kind: Int) = ReceiverCallAdapter(viewModel, kind)
