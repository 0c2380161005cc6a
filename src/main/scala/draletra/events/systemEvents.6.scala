package draletra.events

import draletra.events.Event.DecodingProps
import io.circe.generic.auto._

/**
 * Circe's generic.auto derives the JSON codecs from these case classes' field names, so renaming a
 * field changes the wire format of that event.
 */
trait systemEvents {
  // Mixing in this trait requires `events` and `GradeModule` too. Types such as Grade and
  // ProjectId are reached through that requirement.
  this: events with GradeModule =>

  case object project extends PathPart("project") {
    case object commit extends PathPart("commit") {

      /**
       * A superclass constructor argument is resolved outside the object's own body, so `path`
       * here is the enclosing `commit` object's path.
       */
      case object coverage extends PathPart(path) {
        /**
         * A default timestamp is set at construction time when none is given.
         */
        case class receivedNew(projectId: ProjectId,
                               commitUUId: CommitUUId,
                               language: Option[String],
                               storageLocation: StorageLocation,
                               partial: Boolean,
                               timestamp: Timestamp = Timestamp.now)
            extends Event.Generic[receivedNew]

        /**
         * The companion holds the implicit DecodingProps, so implicit search finds it for
         * receivedNew with no import. It is built from the enclosing `coverage` path.
         */
        case object receivedNew extends PathPart(path) {
          implicit object decoding extends DecodingProps[receivedNew](path)
        }

        case class receivedFinal(projectId: ProjectId, commitUUId: CommitUUId, timestamp: Timestamp = Timestamp.now)
            extends Event.Generic[receivedFinal]

        case object receivedFinal extends PathPart(path) {
          implicit object decoding extends DecodingProps[receivedFinal](path)
        }

        /**
         * This event and the variation event below share the same field layout. Only the coverage
         * and threshold fields differ.
         */
        case class pullRequestDiffCoverageReady(repositoryId: ProjectId,
                                                pullRequestNumber: Long,
                                                sourceCommitSha: CommitUUId,
                                                targetCommitSha: CommitUUId,
                                                diffCoverage: Option[CoveragePercentage],
                                                diffThreshold: Option[CoveragePercentage],
                                                grade: Grade,
                                                timestamp: Timestamp = Timestamp.now)
            extends Event.Generic[pullRequestDiffCoverageReady]

        case object pullRequestDiffCoverageReady extends PathPart(path) {
          implicit object decoding extends DecodingProps[pullRequestDiffCoverageReady](path)
        }

        /**
         * Only the destination summary, variation and gate settings are optional. The source and
         * diff summaries must always be present.
         */
        case class pullRequestCoverageSummaryReady(projectId: ProjectId,
                                                   pullRequestId: PullRequestId,
                                                   destinationCommitId: CommitId,
                                                   destinationCommitSummary: Option[CoverageSummary],
                                                   sourceCommitId: CommitId,
                                                   sourceCommitSummary: CoverageSummary,
                                                   variation: Option[CoverageSummary],
                                                   variationGateSetting: Option[GateSetting],
                                                   diff: CoverageSummary,
                                                   diffGateSetting: Option[GateSetting],
                                                   timestamp: Timestamp = Timestamp.now)
            extends Event.Generic[pullRequestCoverageSummaryReady]

        case object pullRequestCoverageSummaryReady extends PathPart(path) {
          implicit object decoding extends DecodingProps[pullRequestCoverageSummaryReady](path)
        }

        case class pullRequestVariationCoverageReady(repositoryId: ProjectId,
                                                     pullRequestNumber: Long,
                                                     sourceCommitSha: CommitUUId,
                                                     targetCommitSha: CommitUUId,
                                                     variationCoverage: Option[CoveragePercentage],
                                                     variationThreshold: Option[CoveragePercentage],
                                                     grade: Grade,
                                                     timestamp: Timestamp = Timestamp.now)
            extends Event.Generic[pullRequestVariationCoverageReady]

        case object pullRequestVariationCoverageReady extends PathPart(path) {
          implicit object decoding extends DecodingProps[pullRequestVariationCoverageReady](path)
        }

      }
    }
  }

}
