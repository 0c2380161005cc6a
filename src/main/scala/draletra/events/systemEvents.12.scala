package draletra.events

import draletra.events.Project.Registered
import io.circe.generic.auto._

// scalastyle:off

trait systemEvents {
  // Implementers must also be PathTypes[system]; the outermost path used below comes from there.
  self: PathTypes[system] =>

  case object account extends PathPart(path) {

    /**
     * Each nested object passes the enclosing path to PathPart, so moving an object changes the
     * path its events are decoded under.
     */
    case object project extends PathPart(path) {

      sealed case class added(projectId: ProjectId,
                              accountId: AccountId,
                              timestamp: Timestamp = Timestamp.now) extends Event.Generic[added]
      case object added extends PathPart(path) {
        // decoding properties picked up implicitly by Event.Generic
        implicit object decodingProps extends Event.DecodingProps[added](path)
      }

      sealed case class transferred(projectId: ProjectId, accountId: AccountId, timestamp: Timestamp = Timestamp.now) extends Event.Generic[transferred]
      case object transferred extends PathPart(path) {
        implicit object decodingProps extends Event.DecodingProps[transferred](path)
      }

      sealed case class registered(projectId: ProjectId,
                                   accountId: AccountId,
                                   name: ProjectName,
                                   access: Registered.Access,
                                   timestamp: Timestamp = Timestamp.now) extends Event.Generic[registered]
      case object registered extends PathPart(path) {
        implicit object decodingProps extends Event.DecodingProps[registered](path)
      }

      /**
       * Unlike added and transferred, accountId comes first here, so positional construction must
       * follow this order.
       */
      sealed case class appliedAlgorithm(accountId: AccountId,
                                         projectId: ProjectId,
                                         timestamp: Timestamp = Timestamp.now) extends Event.Generic[appliedAlgorithm]
      case object appliedAlgorithm extends PathPart(path) {
        implicit object decodingProps extends Event.DecodingProps[appliedAlgorithm](path)
      }

      /**
       * projectUrl has no default and must be passed, even as None; projectId can be omitted.
       */
      sealed case class deleted(accountId: AccountId,
                                projectUrl: Option[String],
                                projectId: Option[ProjectId] = None,
                                timestamp: Timestamp = Timestamp.now) extends Event.Generic[deleted]
      case object deleted extends PathPart(path) {
        implicit object decodingProps extends Event.DecodingProps[deleted](path)
      }
    }
  }
}
