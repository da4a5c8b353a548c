/*
 * A constraint that fixes each variable in list to the value at the same index, rendered as an XML
 * instantiation block whose lines start with v.
 */
package fun.scop

case class Instantiation(list: Seq[IntVar], values: Seq[Long]) extends GlobalCtr {
  val allTermSet = s2set(list) + this

  def isSat(a: Assignment) = list.indices.forall(i => a(list(i)) == values(i))

  override def toString = toStrFromGC(productPrefix, list, values)

  def toXML =
    s"v <instantiation>\n" +
    list.mkString("v     <list>", " ", "</list>\n") +
    values.mkString("v     <values>", " ", "</values>\n") +
    s"v </instantiation>"
}
