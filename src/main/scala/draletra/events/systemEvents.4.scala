package draletra.events

import io.circe.generic.auto._

/**
 * Events nest as objects so each path builds on its parent: project's path is passed to hotspot,
 * and hotspot's path to every event companion below it.
 */
trait systemEvents {

  case object project extends PathPart {
    /**
     * Moving an event out of hotspot changes the parent path its companion object receives.
     */
    case object hotspot extends PathPart(project.path) {

      /**
       * The timestamp default is evaluated on every construction that omits it, not once for the
       * class.
       */
      case class missing(projectId: ProjectId, timestamp: Timestamp = Timestamp.now) extends Event.Generic[missing]

      /**
       * Sharing the case class name makes this the companion, so Scala finds
       * DecodingProps[missing] here without an import.
       */
      case object missing extends PathPart(hotspot.path) {
        // Decoding settings picked up implicitly when building a missing event
        implicit object decodingProps extends Event.DecodingProps[missing](path)
      }

      case class scheduled(projectId: ProjectId, timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[scheduled]

      case object scheduled extends PathPart(hotspot.path) {
        /**
         * The type argument must name this same event, or implicit search would supply these props
         * for another type.
         */
        implicit object decodingProps extends Event.DecodingProps[scheduled](path)
      }

      case class prsForProject(projectId: ProjectId,
                               prsBreaking: Seq[PrBreakingBuild],
                               uniqueFieldsHash: String,
                               timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[prsForProject]

      case object prsForProject extends PathPart(hotspot.path) {
        implicit object decodingProps extends Event.DecodingProps[prsForProject](path)
      }

      case class securityPatternOccurrence(projectId: ProjectId,
                                           patternId: PatternId,
                                           count: Int,
                                           uniqueFieldsHash: String,
                                           timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[securityPatternOccurrence]

      case object securityPatternOccurrence extends PathPart(hotspot.path) {
        implicit object decodingProps extends Event.DecodingProps[securityPatternOccurrence](path)
      }

      case class qualityVariationForProject(projectId: ProjectId,
                                            variation: Int,
                                            uniqueFieldsHash: String,
                                            timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[qualityVariationForProject]

      case object qualityVariationForProject extends PathPart(hotspot.path) {
        implicit object decodingProps extends Event.DecodingProps[qualityVariationForProject](path)
      }

      case class allSecurityPatternOccurrences(projectId: ProjectId,
                                               count: Int,
                                               uniqueFieldsHash: String,
                                               timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[allSecurityPatternOccurrences]

      case object allSecurityPatternOccurrences extends PathPart(hotspot.path) {
        implicit object decodingProps extends Event.DecodingProps[allSecurityPatternOccurrences](path)
      }

      case class abandonedPullRequest(projectId: ProjectId,
                                      pullRequestId: PullRequestId,
                                      uniqueFieldsHash: String,
                                      timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[abandonedPullRequest]

      case object abandonedPullRequest extends PathPart(hotspot.path) {
        implicit object decodingProps extends Event.DecodingProps[abandonedPullRequest](path)
      }
    }
  }
}
