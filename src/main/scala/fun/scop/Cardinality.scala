/*
 * Defines a cardinality constraint whose isSat counts how often each value term's assigned value
 * occurs among the list's assigned values, and when closed also rejects list values outside them.
 */
package fun.scop

case class Cardinality(list: Seq[Term], closed: Boolean, values: Seq[Term], occursMin: Seq[Term], occursMax: Seq[Term])
  extends GlobalCtr {
  val allTermSet = s2set(list ++ values ++ occursMin ++ occursMax) + this

  override def toString = {
    // Printed order puts values before closed, unlike the order of the constructor's parameters.
    s"$productPrefix(${list.mkString("(", ",", ")")},${values.mkString("(", ",", ")")},$closed,${
      occursMin
        .mkString("(", ",", ")")
    },${occursMax.mkString("(", ",", ")")})"
  }

  def isSat(a: Assignment) = {
    val vs = list.map(a(_))
    val keys = values.map(a(_))
    keys.indices.forall(i => {
      val n = vs.count(_ == keys(i))
      // The i-th value is bounded by the i-th occursMin and occursMax terms.
      a(occursMin(i)) <= n && n <= a(occursMax(i))
    }) && (!closed || vs.forall(keys.contains))
  }
}
