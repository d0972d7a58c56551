// The invented name app.compose.ComposableLambda stands for ComposableLambdaImpl, as L0.b_2 does.
package app.compose

typealias ComposableLambda = L0.b_2
